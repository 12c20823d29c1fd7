/*
 * Sends one info-level line with the tag to LogDispatcher, with no throwable.
 */
package celb.utils;

import android.util.Log;

import app.log.core.impl.logcat.LogDispatcher;

public final class MLog {

    public static void info(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }
}
