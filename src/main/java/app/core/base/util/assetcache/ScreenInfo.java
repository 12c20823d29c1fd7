/*
 * Lazily created singleton that reports the screen width through DeviceInfoProvider.
 */
package app.core.base.util.assetcache;

import android.content.Context;

import app.assetcache.DeviceInfoProvider;

public final class ScreenInfo {
    private static ScreenInfo instance;
    private final Context context;

    private ScreenInfo(Context context) {
        this.context = context;
    }

    public static synchronized ScreenInfo getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context of the first caller. Contexts passed later are
            // ignored.
            instance = new ScreenInfo(context.getApplicationContext());
        }
        return instance;
    }

    public int getWidth() {
        return DeviceInfoProvider.getScreenSize(context).getWidth();
    }
}
