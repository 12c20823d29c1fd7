package app.tracking;

import android.content.Context;

import ad.manager.core.AdSlot;
import app.assetcache.LogHelper;

/**
 * Writes each ad event with its slot to the log.
 */
public final class AdTracker {
    private static final String TAG = "AdTracker";

    public static void track(Context context, String event, AdSlot slot) {
        LogHelper.logDebugPair(TAG, event + " " + slot);
    }

    public static void clear(Context context) {
        LogHelper.logDebugPair(TAG, "clear " + context);
    }
}
