/*
 * Keeps one process-wide running total of page durations, both in memory and in the preference
 * store, and writes it into report rows. Call loadPrefs before reportEvent. If you don't, the
 * first event starts the sum at 0 and overwrites the stored total.
 */
package app.core.data.store.task;

import java.util.HashMap;
import java.util.Map;

import app.assetcache.PreferenceStore;

/** The play time the report rows carry: the sum of the page durations, kept across starts. */
public class ReportCache {
    private static final String KEY_PLAY_TIME = "report_play_time";
    private static final ReportCache instance = new ReportCache();

    private long playTime;

    public static ReportCache getInstance() {
        return instance;
    }

    public synchronized void loadPrefs() {
        playTime = PreferenceStore.getLong(KEY_PLAY_TIME, 0L);
    }

    public synchronized void reportEvent(int pageDuration) {
        playTime += pageDuration;
        // Each event saves the new total at once, so a restart keeps it. For example, a stored 120
        // plus a page of 30 saves 150.
        PreferenceStore.putLong(KEY_PLAY_TIME, playTime);
    }

    public synchronized void onConfigUpdate(String action, Map<String, Object> row) {
        // The action argument is not read here. The row gets the current total under play_time,
        // replacing any value already there.
        row.put("play_time", playTime);
    }

    public HashMap<String, Object> buildParams(int repKey, String id, String au) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", repKey);
        params.put("id", id);
        params.put("au", au);
        return params;
    }
}
