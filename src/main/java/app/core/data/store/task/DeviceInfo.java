package app.core.data.store.task;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import app.core.data.store.db.UploadQueue;
import app.core.data.store.net.AppSettings;

/**
 * The event filter, as the settings give it: "enabled" lists the actions let through in whitelist
 * mode, "cached" the actions kept for the next flush, "held" maps actions to slots that keep only the
 * newest event until the upload timer releases them.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    private final Map<Integer, HashMap<String, Object>> held = new HashMap<>();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public synchronized void init() {
        held.clear();
    }

    private static boolean listed(String list, String action) {
        JSONArray actions = AppSettings.getInstance().getList(list);
        for (int i = 0; i < actions.length(); i++) {
            if (actions.optString(i).equals(action)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled(String action) {
        return listed("enabled", action);
    }

    public boolean isCacheable(String action) {
        return listed("cached", action);
    }

    public int getCacheId(String action) {
        return AppSettings.getInstance().getObject("held").optInt(action, -1);
    }

    public synchronized void saveCache(int id, String action, Map<String, Object> extra) {
        HashMap<String, Object> event = new HashMap<>();
        if (extra != null) {
            event.putAll(extra);
        }
        event.put("action", action);
        held.put(id, event);
    }

    /** Hands the newest event of each slot to the upload cache. */
    synchronized void releaseHeld() {
        for (HashMap<String, Object> event : held.values()) {
            UploadQueue.getInstance().recordToCache((String) event.get("action"), event);
        }
        held.clear();
    }
}
