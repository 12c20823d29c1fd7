/*
 * Keeps typed values in the private preference file named after the package plus "_preferences",
 * which is the name of the platform's default preferences.
 */
package app.assetcache;

import android.content.Context;
import android.content.SharedPreferences;

import app.boot.config.setup.report.AppHolder;

/**
 * Static get and put of the app's own settings, kept in the application's default SharedPreferences.
 */
public class PreferenceStore {

    /**
     * Each call fetches the preferences through AppHolder, so the application must be set before
     * any get or put.
     */
    private static SharedPreferences prefs() {
        Context context = AppHolder.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so the next get
        // already sees the value. The other puts work the same way.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
