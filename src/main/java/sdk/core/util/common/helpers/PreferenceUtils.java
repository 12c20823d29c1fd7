package sdk.core.util.common.helpers;

import android.content.Context;

import app.boot.config.setup.report.AppHolder;

public final class PreferenceUtils {

    /** An int from the app's preferences file of the given name. */
    public static int readInt(String file, String key, int defaultValue) {
        return AppHolder.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
