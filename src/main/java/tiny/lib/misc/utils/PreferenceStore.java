package tiny.lib.misc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Typed access to one SharedPreferences file. Keys are string resources holding the preference
 * name; defaults are resources of the value's type (0 for none: 0, false or null).
 */
public class PreferenceStore {
    protected final Context context;
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.context = context;
        init();
    }

    /**
     * The name of the preferences file; by default the application's default one.
     */
    public String getPreferencesName() {
        return context.getPackageName() + "_preferences";
    }

    /**
     * (Re)opens the preferences file.
     */
    public void init() {
        preferences = context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    private String key(int keyRes) {
        return context.getString(keyRes);
    }

    private Resources res() {
        return context.getResources();
    }

    public final String getString(int keyRes, int defRes) {
        return preferences.getString(key(keyRes), defRes != 0 ? res().getString(defRes) : null);
    }

    public final int getInt(int keyRes, int defRes) {
        return preferences.getInt(key(keyRes), defRes != 0 ? res().getInteger(defRes) : 0);
    }

    public final long getLong(int keyRes, int defRes) {
        return preferences.getLong(key(keyRes), defRes != 0 ? res().getInteger(defRes) : 0L);
    }

    public final boolean getBoolean(int keyRes, int defRes) {
        return getBooleanByKey(key(keyRes), defRes);
    }

    public final boolean getBooleanByKey(String key, int defRes) {
        return preferences.getBoolean(key, defRes != 0 && res().getBoolean(defRes));
    }

    public final void putInt(int keyRes, int value) {
        preferences.edit().putInt(key(keyRes), value).commit();
    }

    public final void putLong(int keyRes, long value) {
        preferences.edit().putLong(key(keyRes), value).commit();
    }

    public final void putBoolean(int keyRes, boolean value) {
        preferences.edit().putBoolean(key(keyRes), value).commit();
    }

    public final void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * Sets the boolean preference of that name to false.
     */
    public final void clearFlag(String key) {
        preferences.edit().putBoolean(key, false).commit();
    }
}
