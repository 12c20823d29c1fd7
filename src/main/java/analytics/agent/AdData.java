package analytics.agent;

import java.util.ArrayList;
import java.util.HashMap;

import app.assetcache.PreferenceStore;
import app.core.device.crypto.strings.StringDecoder;

/**
 * The agent's counters and trigger listener, kept by {@link PageRegistry}, and the newest time of each
 * event that {@link AdSlot} records.
 */
public class AdData {
    private static final AdData instance = new AdData();

    public interface LoadCallback {
        void onLoad(String page, HashMap<String, String> data);
    }

    public static AdData getInstance() {
        return instance;
    }

    public void recordEvent(String eventType, HashMap<String, String> data) {
        PageRegistry.getInstance().dispatch(eventType, data);
    }

    public void registerMonitor(ArrayList<String> events) {
        PageRegistry.getInstance().setPages(events);
    }

    public void setAppointListener(LoadCallback listener) {
        PageRegistry.getInstance().setListener(listener);
    }

    public boolean isEventTrigger(String eventName) {
        ArrayList<String> pages = PageRegistry.getInstance().trackedPages;
        return pages != null && pages.contains(eventName);
    }

    public long getEventTriggerNewTime(String eventName) {
        return AdSlot.getInstance().getTriggerTime(eventName);
    }

    // the counts PageRegistry keeps per event and per id
    public int getDisplayCount(String adType) {
        return PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 210) + adType, 0);
    }

    public int getIgnoreOutsideCount(String adType) {
        return PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 117) + adType, 0);
    }
}
