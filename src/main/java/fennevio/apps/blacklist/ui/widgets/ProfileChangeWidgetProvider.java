/*
 * Drives the profile widget on the home screen. updateWidgets builds one RemoteViews from
 * AppConfig settings: the click target, icon, unread counter, active profile name and service
 * indicator. It pushes that to the given widgets or, when none are given, to every placed one.
 * onUpdate routes the system's update broadcasts into it. In the default and qprofiles modes a tap
 * broadcasts ACTION_SELECT_PROFILE back to this provider, and onReceive answers by opening
 * ProfileChangeDialog; the static helpers switch the provider component on or off.
 */
package fennevio.apps.blacklist.ui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.MainActivity;
import fennevio.apps.blacklist.ui.ProfilesActivity;
import fennevio.apps.blacklist.ui.base.FakeActivity;
import fennevio.apps.blacklist.ui.base.IconAlias;

import tiny.lib.misc.App;

import unnamed.DataStore;

public class ProfileChangeWidgetProvider extends AppWidgetProvider
{

    public static void setWidgetEnabled(boolean flag)
    {
        // 1 and 2 are PackageManager's ENABLED and DISABLED states; the trailing 1 is
        // DONT_KILL_APP, so the app keeps running while the widget is toggled.
        App.getPackageManager().setComponentEnabledSetting(new ComponentName(App.getContext(), ProfileChangeWidgetProvider.class), flag ? 1 : 2, 1);
    }

    public static boolean isWidgetEnabled()
    {
        // Any state other than DISABLED (2), including the default state 0, counts as enabled.
        return App.getPackageManager().getComponentEnabledSetting(new ComponentName(App.getContext(), ProfileChangeWidgetProvider.class)) != 2;
    }

    @Override
    public void onDeleted(Context context, int[] ids)
    {
        super.onDeleted(context, ids);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The custom action is handled before super; super deals with the standard widget
        // broadcasts and ignores unknown actions such as ACTION_DO_NOTHING.
        if(intent != null && "ProfileChangeWidgetProvider.ACTION_SELECT_PROFILE".equals(intent.getAction()))
        {
            context.startActivity(ProfileChangeDialog.createIntent());
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appwidgetmanager, int[] ids)
    {
        super.onUpdate(context, appwidgetmanager, ids);
        // super.onUpdate does nothing by itself, so the shared updateWidgets does the real work.
        updateWidgets(context, appwidgetmanager, ids);
    }

    public static void updateWidgets(Context context, AppWidgetManager appwidgetmanager, int... ids)
    {
        // Callers may pass a null manager and no ids, as in updateWidgets(context, null); the
        // manager is then looked up and every widget of this provider is refreshed.
        if(appwidgetmanager == null)
        {
            appwidgetmanager = AppWidgetManager.getInstance(context);
        }
        assert appwidgetmanager != null;
        if(ids == null || ids.length == 0)
        {
            ids = appwidgetmanager.getAppWidgetIds(new ComponentName(context, ProfileChangeWidgetProvider.class));
        }
        // One RemoteViews is filled and sent to all ids, so every placed widget shows identical
        // content.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.profile_change_widget_1x1);
        String s = fennevio.apps.blacklist.AppConfig.getWidgetClickAction();
        PendingIntent pendingintent;
        // The click action setting picks the target; any value not matched below falls back to the
        // same select-profile broadcast as qprofiles.
        if("qprofiles".equals(s))
        {
            pendingintent = PendingIntent.getBroadcast(context, 0, new Intent("ProfileChangeWidgetProvider.ACTION_SELECT_PROFILE").setClass(context, ProfileChangeWidgetProvider.class), PendingIntent.FLAG_IMMUTABLE);
        } else
        if("main".equals(s))
        {
            Intent intent = MainActivity.createIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
        if("profiles".equals(s))
        {
            Intent intent = ProfilesActivity.createIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
        if("logs".equals(s))
        {
            Intent intent = LogActivity.createIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
        if("none".equals(s))
        {
            // none still needs a PendingIntent: its broadcast reaches onReceive, which acts only
            // on ACTION_SELECT_PROFILE, so the tap has no effect.
            pendingintent = PendingIntent.getBroadcast(context, 0, new Intent("ProfileChangeWidgetProvider.ACTION_DO_NOTHING").setClass(context, ProfileChangeWidgetProvider.class), PendingIntent.FLAG_IMMUTABLE);
        } else
        {
            pendingintent = PendingIntent.getBroadcast(context, 0, new Intent("ProfileChangeWidgetProvider.ACTION_SELECT_PROFILE").setClass(context, ProfileChangeWidgetProvider.class), PendingIntent.FLAG_IMMUTABLE);
        }
        // The same PendingIntent goes on the root and on each child view, so a tap anywhere on the
        // widget triggers it.
        views.setOnClickPendingIntent(R.id.profile_change_widget, pendingintent);
        views.setOnClickPendingIntent(R.id.app_icon, pendingintent);
        views.setOnClickPendingIntent(R.id.widget_profile_name, pendingintent);
        views.setOnClickPendingIntent(R.id.widget_unread_counter_small, pendingintent);
        views.setOnClickPendingIntent(R.id.widget_unread_counter_large, pendingintent);
        // The widget icon setting is the key into the alias adapter, whose IconAlias supplies the
        // drawable resource.
        views.setImageViewResource(R.id.app_icon, ((IconAlias)FakeActivity.getAliasAdapter().get(fennevio.apps.blacklist.AppConfig.getWidgetIcon())).iconRes);
        // With the counter turned off, passing 0 hides both counter views.
        if(fennevio.apps.blacklist.AppConfig.isWidgetShowCounter())
        {
            DataStore.getInstance();
            updateUnreadCounter(context, views, DataStore.getUnreadCount());
        } else
        {
            updateUnreadCounter(context, views, 0);
        }
        String name = fennevio.apps.blacklist.AppConfig.getActiveProfile().profile.name;
        if(fennevio.apps.blacklist.AppConfig.isShowWidgetText())
        {
            // 0 is VISIBLE and 4 INVISIBLE; INVISIBLE keeps the label's space, so the layout does
            // not shift when the text is hidden, and the name is set either way.
            views.setViewVisibility(R.id.widget_profile_name, 0);
        } else
        {
            views.setViewVisibility(R.id.widget_profile_name, 4);
        }
        views.setTextViewText(R.id.widget_profile_name, name);
        // the on/off indicator is shown only with the default icon
        if(fennevio.apps.blacklist.AppConfig.getWidgetIcon() == 0)
        {
            int i;
            if(fennevio.apps.blacklist.AppConfig.isServiceEnabled())
            {
                i = R.drawable.indicator_on;
            } else
            {
                i = R.drawable.indicator_off;
            }
            views.setImageViewResource(R.id.ic_state, i);
            views.setViewVisibility(R.id.ic_state, 0);
        } else
        {
            // 4 hides the indicator while keeping its space, matching the hidden label behaviour.
            views.setViewVisibility(R.id.ic_state, 4);
        }
        // Replaces each listed widget's whole view set with this one.
        appwidgetmanager.updateAppWidget(ids, views);
    }

    private static void updateUnreadCounter(Context context, RemoteViews remoteviews, int i)
    {
        // The count picks the view. 0 hides both; 1 to 99 use the small view; 100 to 999 use the
        // large view; 1000 and up show the mad_man string in the large view instead of a number.
        // For example 42 shows "42" small and 1500 shows the string. A negative count falls into
        // the small branch. 8 is GONE, so a hidden counter takes no space.
        if(i == 0)
        {
            remoteviews.setViewVisibility(R.id.widget_unread_counter_small, 8);
            remoteviews.setViewVisibility(R.id.widget_unread_counter_large, 8);
        } else
        if(i < 100)
        {
            remoteviews.setViewVisibility(R.id.widget_unread_counter_large, 8);
            remoteviews.setTextViewText(R.id.widget_unread_counter_small, Integer.toString(i));
            remoteviews.setViewVisibility(R.id.widget_unread_counter_small, 0);
        } else
        if(i < 1000)
        {
            remoteviews.setViewVisibility(R.id.widget_unread_counter_small, 8);
            remoteviews.setTextViewText(R.id.widget_unread_counter_large, Integer.toString(i));
            remoteviews.setViewVisibility(R.id.widget_unread_counter_large, 0);
        } else
        {
            remoteviews.setViewVisibility(R.id.widget_unread_counter_small, 8);
            remoteviews.setTextViewText(R.id.widget_unread_counter_large, context.getString(R.string.mad_man));
            remoteviews.setViewVisibility(R.id.widget_unread_counter_large, 0);
        }
    }
}
