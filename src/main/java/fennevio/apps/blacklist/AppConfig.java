/*
 * Keeps the application's settings in one shared preference store and exposes each as a static
 * getter or setter, keyed by a string resource with a resource default. Some setters do more than
 * store a value. Changing the active profile or the license state starts PhoneManager with
 * "config_changed", and changing the profile also sends a broadcast. exportConfig and importConfig
 * turn the String, int, long, float and boolean preferences into a marshalled Parcel Bundle and
 * back. The nag and rating checks share one start time, which is held in a static cache after it
 * is first read.
 */
package fennevio.apps.blacklist;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.MainActivity;
import fennevio.apps.blacklist.ui.ProfilesActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;

import tiny.lib.misc.App;
import tiny.lib.misc.licensing.LicenseHelper;
import tiny.lib.misc.utils.PreferenceStore;

import unnamed.DataStore;
import unnamed.Logger;
import unnamed.ProfileListStore;

public final class AppConfig extends PreferenceStore {

    /**
     * Null until shouldShowNag first runs. After that it holds the last recorded show time, so
     * later calls skip the preference read, and shouldShowNag updates it together with the stored
     * value.
     */
    private static Long showTimeCache;
    /**
     * Null until isLicensed first runs; the null lets setLicensed treat the very first check as a
     * change.
     */
    private static Boolean licensed;
    /**
     * Filled by getStartTime on first use and kept in step with the stored value by setStartTime.
     */
    private static Long startTimeCache;

    /**
     * Built when the class is first loaded, from whatever App.getContext() returns then; every
     * static accessor reads and writes through this one object.
     */
    static private AppConfig instance = new AppConfig( App.getContext() );

    static public void addLogFilterFlag( int flag ) {
        // ORs the bits in, leaving bits that are already set unchanged; for example, flags 1 with
        // flag 4 gives 5, and adding 4 again still gives 5.
        setLogFilterFlags( getLogFilterFlags() | flag );
    }

    public static void applyTheme( Context context ) {
        String theme = instance.getString( R.string.cfg_app_theme, R.string.def_app_theme );

        // Only "theme_black" selects the black theme; "theme_light" and any unrecognized value
        // both fall back to the light theme.
        if ( "theme_light".equals( theme ) ) {
            context.setTheme( R.style.Theme_NoTitleBar_ActionBar_Light_BL );
        } else if ( "theme_black".equals( theme ) ) {
            context.setTheme( R.style.Theme_NoTitleBar_ActionBar_Black_BL );
        } else {
            context.setTheme( R.style.Theme_NoTitleBar_ActionBar_Light_BL );
        }
    }

    public static void importConfig( InputStream source ) {
        Parcel parcel = null;
        try {
            // The whole stream is read: available() counts only what is buffered, which on a
            // decrypting stream is less than the rest of the data.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[ 4096 ];
            for ( int n; ( n = source.read( chunk ) ) > 0; )
                buffer.write( chunk, 0, n );
            byte[] tmpData = buffer.toByteArray();

            parcel = Parcel.obtain();

            parcel.unmarshall( tmpData, 0, tmpData.length );

            // Reading starts from the beginning of the data that unmarshall just copied in.
            parcel.setDataPosition( 0 );

            Bundle prefs = parcel.readBundle();

            Set<String> keys = prefs.keySet();

            // Every existing preference is wiped before the loaded values are written. If a later
            // step throws, the error is only logged, and the store keeps just the keys committed
            // up to that point.
            instance.getPreferences().edit().clear().commit();

            // Each key is committed on its own. Values of any type other than the five handled are
            // dropped, and a null value throws into the catch below.
            for ( String key : keys ) {
                Object value = prefs.get( key );
                if ( String.class.equals( value.getClass() ) ) {
                    instance.getPreferences().edit().putString( key, (String) value ).commit();
                } else if ( int.class.equals( value.getClass() ) || Integer.class.equals( value.getClass() ) ) {
                    instance.getPreferences().edit().putInt( key, (Integer) value ).commit();
                } else if ( long.class.equals( value.getClass() ) || Long.class.equals( value.getClass() ) ) {
                    instance.getPreferences().edit().putLong( key, (Long) value ).commit();
                } else if ( float.class.equals( value.getClass() ) || Float.class.equals( value.getClass() ) ) {
                    instance.getPreferences().edit().putFloat( key, (Float) value ).commit();
                } else if ( boolean.class.equals( value.getClass() ) || Boolean.class.equals( value.getClass() ) ) {
                    instance.getPreferences().edit().putBoolean( key, (Boolean) value ).commit();
                }
            }

            instance.init();
        } catch ( Exception e ) {
            Logger.error( "Config.writeToStream()", e );
        } finally {
            // The Parcel is recycled on both the success and the failure path.
            if ( parcel != null )
                parcel.recycle();
        }

    }

    public static void exportConfig( OutputStream destination ) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();

            // Only the five value types tested below are copied, so string-set preferences that
            // getAll can return are left out of the export.
            Map<String, ?> prefs = instance.getPreferences().getAll();

            Bundle prefsOut = new Bundle();

            for ( String key : prefs.keySet() ) {
                Object value = prefs.get( key );
                if ( String.class.equals( value.getClass() ) ) {
                    prefsOut.putString( key, (String) value );
                } else if ( int.class.equals( value.getClass() ) || Integer.class.equals( value.getClass() ) ) {
                    prefsOut.putInt( key, (Integer) value );
                } else if ( long.class.equals( value.getClass() ) || Long.class.equals( value.getClass() ) ) {
                    prefsOut.putLong( key, (Long) value );
                } else if ( float.class.equals( value.getClass() ) || Float.class.equals( value.getClass() ) ) {
                    prefsOut.putFloat( key, (Float) value );
                } else if ( boolean.class.equals( value.getClass() ) || Boolean.class.equals( value.getClass() ) ) {
                    prefsOut.putBoolean( key, (Boolean) value );
                }
            }

            // The Bundle is written and then marshalled to raw bytes that importConfig reads back
            // with readBundle, so the two layouts must stay matched. Errors are logged and not
            // thrown, so the caller cannot tell whether anything was written.
            prefsOut.writeToParcel( parcel, 0 );

            parcel.setDataPosition( 0 );

            destination.write( parcel.marshall() );
        } catch ( Exception e ) {
            Logger.error( "Config.writeToStream()", e );
        } finally {
            if ( parcel != null )
                parcel.recycle();
        }
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Get {@link PendingIntent} based on selected click action
     */
    public static PendingIntent createClickPendingIntent( Context context )
    {
        PendingIntent pintent;

        // "open_logs" opens the log activity, and "none" targets the PhoneManager service with
        // "NONE". Any other value opens the main activity. Because of request code 0 and
        // FLAG_UPDATE_CURRENT, a matching pending intent that already exists gets its extras
        // replaced.
        String action = getPersistentClickAction();
        if ( "open_logs".equals( action ) ) {
            Intent myIntent = LogActivity.createIntent( context );
            myIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            pintent = PendingIntent.getActivity( context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        } else if ( "none".equals( action ) )
            pintent = PendingIntent.getService( context, 0, PhoneManager.createIntent( "NONE" ),
                    PendingIntent.FLAG_UPDATE_CURRENT );
        else
            pintent = PendingIntent.getActivity( context, 0, MainActivity.createIntent(), PendingIntent.FLAG_UPDATE_CURRENT );

        return pintent;
    }

    static public void removeLogFilterFlag( int flag ) {
        int flags = getLogFilterFlags();
        // The flag is XORed only when some of its bits are set. With a one-bit flag this clears
        // it: flags 5 minus flag 4 gives 1, while removing flag 2 from 5 leaves 5.
        if ( ( flags & flag ) != 0 )
            flags ^= flag;
        setLogFilterFlags( flags );
    }

    static public void setActiveProfile( int id, boolean isBySchedule ) {

        Logger.info( "setActiveProfileId(id=%d,isBySchedule=%s)[profile: %s]", id, isBySchedule,
                DataStore.getInstance().profiles.getById( id ) );
        // Only manual switches record the switch time and the by-hand id. Switches made by a
        // schedule leave the last manual choice in place.
        if ( !isBySchedule ) {
            instance.putLong( R.string.cfg_active_profile_switch_time, System.currentTimeMillis() );
            instance.putInt( R.string.cfg_active_profile_id_by_hand, id );
        }

        if ( getActiveProfileId() != id )
            App.startService( PhoneManager.createIntent( "config_changed" ) );

        instance.putInt( R.string.cfg_active_profile_id, id );
        App.sendBroadcast( ProfilesActivity.createConfigChangedIntent( ) );
    }

    protected AppConfig( Context context ) {
        super( context );
    }

    static public ProfileListStore getActiveProfile( ) {

        // The stored id is used if it is above zero and matches a profile. Otherwise the fallbacks
        // are a profile with the default name, then the first profile, then a newly created one.
        int activeId = getActiveProfileId();
        ProfileListStore result = null;
        if ( activeId > 0 )
            result = (ProfileListStore) DataStore.getInstance().profiles.getById( activeId );

        if ( result == null ) {
            // The loop does not break, so when several profiles carry the default name, the last
            // one found wins.
            for ( ProfileListStore item : (Iterable<ProfileListStore>) DataStore.getInstance().profiles.getAll() ) {
                if ( item.profile.name != null
                        && item.profile.name.equals( App.getContext().getString( R.string.def_profile_name ) ) ) {
                    result = item;
                }
            }

            if ( result == null && DataStore.getInstance().profiles.getAll().size() > 0 )
                result = (ProfileListStore) DataStore.getInstance().profiles.getAll().get( 0 );

            // The profile store is empty, so a profile named with the default name is created and
            // saved.
            if ( result == null ) {
                result = (ProfileListStore) DataStore.getInstance().profiles.get();
                result.profile.name = App.getContext().getString( R.string.def_profile_name );
                result.profile.save();
            }

            // The fallback is recorded as a manual switch. That writes the switch time and the
            // by-hand id, and starts the service if the stored id differed.
            setActiveProfile( result.profile._id, false );
        }
        return result;
    }

    static public int getActiveProfileId() {
        return instance.getInt( R.string.cfg_active_profile_id, R.integer.def_active_profile_id );
    }

    static public void setActiveProfileId( int id ) {
        setActiveProfile( id, false );
    }

    static public String getEventNotifyClickAction() {
        return instance.getString( R.string.cfg_event_notify_click_action, R.string.def_event_notify_click_action );
    }

    static public int getActiveProfileIdByHand() {
        // Returns 0 when no manual switch has been recorded.
        return instance.getInt( R.string.cfg_active_profile_id_by_hand, 0 );
    }

    static public int getLogFilterFlags() {
        return instance.getInt( R.string.cfg_log_filter_flags, R.integer.def_log_filter_flags );
    }

    static private void setLogFilterFlags( int flags ) {
        instance.putInt( R.string.cfg_log_filter_flags, flags );
    }

    static public long getActiveProfileSwitchTime() {
        return instance.getLong( R.string.cfg_active_profile_switch_time, R.integer.def_active_profile_switch_time );
    }

    static public void resetActiveProfileSwitchTime() {
        // Stores 0 as the switch time; setSchedulesEnabled calls this before changing the
        // schedules flag.
        instance.putLong( R.string.cfg_active_profile_switch_time, 0L );
    }

    static public int getNumberDigitComparison() {
        return instance.getInt( R.string.cfg_number_digit_comparison, R.integer.def_number_digit_comparison );
    }

    static public String getPassword() {
        return instance.getString( R.string.cfg_password, R.string.def_password );
    }

    static public void setPassword( String password ) {
        // Writes straight through the editor under the key named by the resource string, and
        // commit() saves it synchronously.
        instance.getPreferences().edit().putString( instance.context.getString( R.string.cfg_password ), password ).commit();
    }

    static public void removePref( String key ) {
        instance.remove( key );
    }

    static private String getPersistentClickAction() {
        return instance.getString( R.string.cfg_persistent_click_action, R.string.def_persistent_click_action );
    }

    static public int getHiddenPersistentIconId() {
        return instance.getInt( R.string.cfg_hidden_persistent_icon_id, R.integer.def_hidden_persistent_icon_id );
    }

    static public void setHiddenPersistentIconId( int id ) {
        instance.putInt( R.string.cfg_hidden_persistent_icon_id, id );
    }

    static public CharSequence getHiddenPersistentSubtext() {
        return instance.getString( R.string.cfg_hidden_persistent_subtext, R.string.def_hidden_persistent_subtext );
    }

    static public int getCustomNotificationColor() {
        return instance.getInt( R.string.cgf_hidden_persistent_color, R.integer.def_hidden_persistent_color );
    }

    static public CharSequence getHiddenPersistentTitle() {
        return instance.getString( R.string.cfg_hidden_persistent_title, R.string.def_hidden_persistent_title );
    }

    static public int getStartActivityId() {
        return instance.getInt( R.string.cfg_startactivity_id, R.integer.def_startactivity_id );
    }

    static public void setStartActivityId( int id ) {
        instance.putInt( R.string.cfg_startactivity_id, id );
    }

    static public String getWidgetClickAction() {
        return instance.getString( R.string.cfg_widget_click_action, R.string.def_widget_click_action );
    }

    static public int getWidgetIcon() {
        return instance.getInt( R.string.cfg_widget_icon, R.integer.def_widget_icon );
    }

    static public void setWidgetIcon( int id ) {
        instance.putInt( R.string.cfg_widget_icon, id );
    }

    static public boolean isClearNumbers() {
        return instance.getBoolean( R.string.cfg_clear_numbers, R.bool.def_clear_numbers );
    }

    static public boolean isCloseOnScreenOff() {
        return instance.getBoolean( R.string.pref_close_on_screen_off, R.bool.def_true );
    }

    static public boolean isRatingDue() {
        // Starts as true, so an exception inside the try makes the method answer true.
        boolean showDialog = true;
        try {
            long currentTime = System.currentTimeMillis();
            long startTime = getStartTime();
            // The first call stores the current time as the start time and answers false.
            if ( startTime == 0 ) {
                setStartTime( currentTime );
                showDialog = false;
            } else if ( getStartTime() > currentTime ) {
                showDialog = true;
            } else
                showDialog = ( currentTime - startTime >= 259200000L );
        } catch ( Exception e ) {

        }
        return showDialog;
    }

    private static boolean isFirstRun() {
        boolean showDialog = false;
        PackageManager pm = App.getPackageManager();
        try {
            PackageInfo pi;
            pi = pm.getPackageInfo( App.getPackageName(), 0 );
            String versionCode = Integer.toString( pi.versionCode );
            // The key depends on the version code; versionCode 12 reads "first_run_12", so each
            // new version counts as a first run again. If the package lookup fails, the answer is
            // false.
            showDialog = instance.getBooleanByKey( "first_run_" + versionCode, R.bool.def_first_run );
        } catch ( Exception e ) {
        }
        return showDialog;
    }

    static public boolean isFullscreen() {
        return instance.getBoolean( R.string.cfg_fullscreen, R.bool.def_fullscreen );
    }

    static public boolean isHiddenFromLauncher() {
        return instance.getBoolean( R.string.cfg_hide_from_launcher, R.bool.def_hidden_caller );
    }

    static public boolean isHiddenPersistent() {
        return instance.getBoolean( R.string.cfg_hidden_persistent, R.bool.def_hidden_persistent );
    }

    static public boolean isHiddenPersistentIcon() {
        return instance.getBoolean( R.string.cfg_hidden_persistent_icon, R.bool.def_hidden_persistent_icon );
    }

    static public boolean isLicensed() {
        // The license is checked again on every call, and the answer also goes through setLicensed
        // so that changes are noticed.
        if ( LicenseHelper.isLicensed() )
            setLicensed( true );
        else
            setLicensed( false );
        return licensed;
    }

    private static void setLicensed( boolean f ) {
        // The service is started on the first check and each time the result flips; repeating the
        // same result starts nothing.
        if ( licensed == null || licensed != f )
            App.startService( PhoneManager.createIntent( "config_changed" ) );
        licensed = f;
    }

    static public boolean isNeedNagNextTime() {
        return instance.getBoolean( R.string.cfg_need_nag_next_time, R.bool.def_need_nag_next_time );
    }

    static public void setNeedNagNextTime( boolean flag ) {
        instance.putBoolean( R.string.cfg_need_nag_next_time, flag );
    }

    static public boolean isNewDataResetMethod() {
        return instance.getBoolean( R.string.cfg_new_data_reset_method, R.bool.def_false );
    }

    static public boolean isPasswordProtect() {
        return instance.getBoolean( R.string.cfg_password_protect, R.bool.def_password_protect );
    }

    static public boolean isEnabled() {
        return instance.getBoolean( R.string.cfg_show_tooltips, R.bool.def_show_tooltips );
    }

    static public boolean isHiddenPersistentUseCustom() {
        return instance.getBoolean( R.string.cfg_hidden_persistent_use_custom, R.bool.def_hidden_persistent_use_custom );
    }

    static public boolean isPersistentDisabledWhenOff() {
        return instance.getBoolean( R.string.cfg_persistent_disabled_when_off, R.bool.def_persistent_disabled_when_off );
    }

    static public boolean isPrivatizeLogsOnScreenOff() {
        return instance.getBooleanByKey( "pref_privatize_logs_on_screen_off", R.bool.def_false );
    }

    static public boolean isPrivateQueueEnabled() {
        return instance.getBoolean( R.string.cfg_private_queue_enabled, R.bool.def_true );
    }

    static public boolean isSchedulesEnabled() {
        return instance.getBoolean( R.string.cfg_schedules_enabled, R.bool.def_schedules_enabled );
    }

    static public void setSchedulesEnabled( boolean enabled ) {
        // Turning schedules on or off also clears the manual switch time.
        resetActiveProfileSwitchTime();
        instance.putBoolean( R.string.cfg_schedules_enabled, enabled );
    }

    static public boolean isServiceEnabled() {
        return instance.getBoolean( R.string.cfg_service_enabled, R.bool.def_service_enabled );
    }

    static public void setServiceEnabled( boolean enabled ) {
        instance.putBoolean( R.string.cfg_service_enabled, enabled );
    }

    static public boolean isShowListsTutorial() {
        return instance.getBoolean( R.string.cfg_show_lists_tutorial, R.bool.def_true );
    }

    static public void setShowListsTutorial( boolean b ) {
        instance.putBoolean( R.string.cfg_show_lists_tutorial, b );
    }

    static public boolean isShowTooltips() {
        boolean showDialog = true;

        // On the first run of this version, tooltips are switched on, the per-version flag is
        // cleared so this branch runs only once, and true is returned whatever was stored. If the
        // package lookup fails, the flag stays set and the next call takes this branch again.
        if ( isFirstRun() ) {
            setShowTooltips( true );
            PackageManager pm = App.getPackageManager();

            try {
                PackageInfo pi;
                pi = pm.getPackageInfo( App.getPackageName(), 0 );
                String versionCode = Integer.toString( pi.versionCode );
                instance.clearFlag( "first_run_" + versionCode );

            } catch ( Exception e ) {
            }
        } else
            showDialog = instance.getBoolean( R.string.cfg_show_tooltips, R.bool.def_show_tooltips );

        return showDialog;
    }

    static public void setShowTooltips( boolean showTooltips ) {
        instance.putBoolean( R.string.cfg_show_tooltips, showTooltips );
    }

    static public boolean isShowWidgetText() {
        return instance.getBoolean( R.string.cfg_show_widget_text, R.bool.def_show_widget_text );
    }

    static public boolean shouldShowNag() {
        // Starts as true, so an exception inside the try makes the method answer true.
        boolean showDialog = true;
        try {
            long currentTime = System.currentTimeMillis();
            if ( showTimeCache == null ) {
                showTimeCache = instance.getLong( R.string.cfg_show_time, R.integer.def_show_time );
            }
            long showTime = showTimeCache;
            long startTime = getStartTime();
            if ( startTime == 0 ) {
                setStartTime( currentTime );
                showDialog = false;
            } else if ( startTime > currentTime ) {
                showDialog = true;
            } else if ( currentTime - startTime >= 259200000L ) {
                // With a last show at T, now = T+30000 answers false, while now = T+61000 answers
                // true and records T+61000 as the new show time.
                if ( currentTime - showTime > 1000 * 60 ) {
                    showTimeCache = currentTime;
                    instance.putLong( R.string.cfg_show_time, currentTime );
                    showDialog = true;
                } else if ( currentTime < showTime ) {
                    showDialog = true;
                } else {
                    showDialog = false;
                }
            } else {
                showDialog = false;
            }
        } catch ( Exception e ) {
        }
        return showDialog;
    }

    static public boolean isWidgetShowCounter() {
        return instance.getBoolean( R.string.cfg_widget_show_counter, R.bool.def_widget_show_counter );
    }

    @Override
    public final String getPreferencesName() {
        return "blacklist";
    }

    private static long getStartTime() {
        if ( startTimeCache == null ) {
            // Read from preferences once; after that the cached value is served until setStartTime
            // replaces it.
            startTimeCache = instance.getLong( R.string.cfg_start_time, R.integer.def_start_time );
        }
        return startTimeCache;
    }

    private static void setStartTime( long time ) {
        // The cache and the stored value are set together, so getStartTime never reads an outdated
        // value.
        startTimeCache = time;
        instance.putLong( R.string.cfg_start_time, time );
    }

    /**
     * Increments the start counter; true for the first two calls.
     */
    static public boolean shouldShowStartCountsDialog() {
        // The counter grows on every call. A stored 0 answers true and stores 1, 1 answers true
        // and stores 2, and 2 answers false and stores 3.
        int counts = getStartCountsDialogShow();
        instance.putInt( R.string.cfg_start_counts_dialog_show, counts + 1 );
        return ( counts < 2 );
    }

    /**
     * The tutorial was taken: the start dialog is not offered again.
     */
    static public void onTutorialDone() {
        // 2 is the threshold checked in shouldShowStartCountsDialog, so the next call there fails
        // counts < 2.
        instance.putInt( R.string.cfg_start_counts_dialog_show, 2 );
    }

    static public int getStartCountsDialogShow() {
        return instance.getInt( R.string.cfg_start_counts_dialog_show, R.integer.def_zero );
    }

    static public boolean isBlockOfferEnabled() {
        return instance.getBoolean( R.string.cfg_block_offer_enabled, R.bool.def_true );
    }

    static public boolean isBlockOfferShowFirstTime() {
        return instance.getBoolean( R.string.cfg_block_offer_show_first_time, R.bool.def_true );
    }

    static public void disableBlockOfferShowFirstTime() {
        instance.putBoolean( R.string.cfg_block_offer_show_first_time, false );
    }

    static public void disableBlockOffer() {
        instance.putBoolean( R.string.cfg_block_offer_enabled, false );
    }

}
