/*
 * Each method sends one line to the shared LogDispatcher at a fixed priority. Only logDebug's
 * three-argument form passes a throwable.
 */
package app.assetcache;

import android.util.Log;

import app.log.core.impl.logcat.LogDispatcher;

/**
 * Static log calls of the app, each handed to the shared {@link LogDispatcher} at its priority.
 */
public final class LogHelper {

    public static void logDebug(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable throwable) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, throwable);
    }

    /**
     * Unlike its neighbours, this logs at VERBOSE.
     */
    public static void logDebugDetail(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.VERBOSE, tag, msg, null);
    }

    /**
     * Same priority and output as the two-argument logDebug, as is logDebugPair below.
     */
    public static void logDebugMessage(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void logDebugPair(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.INFO, tag, msg, null);
    }

    /**
     * Logs at WARN and sends nothing elsewhere.
     */
    public static void report(String tag, String msg) {
        LogDispatcher.getInstance().println(Log.WARN, tag, msg, null);
    }
}
