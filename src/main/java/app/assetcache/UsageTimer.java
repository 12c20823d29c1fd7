package app.assetcache;

import app.boot.config.setup.report.TrackerHelper;

/** How long the app has been running since it last started. */
public class UsageTimer {
    private static final UsageTimer timer = new UsageTimer();

    public static UsageTimer getTimer() {
        return timer;
    }

    public int getSecondsSinceLastRun() {
        return (int) ((System.currentTimeMillis() - TrackerHelper.getStartTimeMillis()) / 1000);
    }
}
