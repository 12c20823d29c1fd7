package analytics.agent;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.assetcache.PreferenceStore;
import app.core.device.crypto.DecryptKt;

/**
 * The agent's event triggers: the newest time each key behaviour event fired, and the active flag,
 * kept where {@link AnalyticsAgent#getActiveFlag()} reads it. The activity callbacks need nothing here.
 */
public class AdSlot {
    private static final AdSlot instance = new AdSlot();

    private final Map<String, Long> triggerTimes = new ConcurrentHashMap<>();

    public static AdSlot getInstance() {
        return instance;
    }

    public void init() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy(Activity activity) {
    }

    public void event(String eventType, HashMap<String, String> data) {
        triggerTimes.put(eventType, System.currentTimeMillis());
    }

    public long getTriggerTime(String eventType) {
        Long time = triggerTimes.get(eventType);
        return time == null ? 0L : time;
    }

    public void setActiveFlag(int flag) {
        PreferenceStore.putInt(DecryptKt.decrypt2(new byte[]{}, 242), flag);
    }
}
