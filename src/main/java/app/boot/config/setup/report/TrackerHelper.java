package app.boot.config.setup.report;

import android.os.Process;
import android.os.SystemClock;

/** When the app's process started, in wall-clock milliseconds. */
public class TrackerHelper {

    public static long getStartTimeMillis() {
        return System.currentTimeMillis() - (SystemClock.uptimeMillis() - Process.getStartUptimeMillis());
    }
}
