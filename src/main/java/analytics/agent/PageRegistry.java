/*
 * Counts page events in stored preferences and forwards one page's events to a listener.
 * getInstance hands out one shared instance. setPages and setListener store the tracked list and
 * callback that dispatch reads. dispatch counts each event twice, by event through incrementCount
 * and by id through countEvent, then may call the listener. Each counter is read, increased by one
 * and written back.
 */
package analytics.agent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assetcache.LogHelper;
import app.assetcache.PreferenceStore;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.strings.StringDecoder;

public class PageRegistry {

    public static PageRegistry instance;

    public AdData.LoadCallback callback;
    public ArrayList<String> trackedPages;

    public static PageRegistry getInstance() {
        if (instance == null) {
            instance = new PageRegistry();
        }
        return instance;
    }

    /**
     * The key is a fixed prefix plus the event value from the map. If that value is absent, Java
     * string joining ends the key in "null", so all such calls share one counter.
     */
    public final void incrementCount(HashMap<String, String> data) {
        String tag = StringDecoder.decode(new byte[]{}, 4)+data;
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 149), tag);
        String event = data.get(DecryptKt.decrypt2(new byte[]{}, 155));
        int count = PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 210) + event, 0);
        count+=1;
        PreferenceStore.putInt(StringDecoder.decode(new byte[]{}, 210) + event, count);
    }

    public void dispatch(String page, HashMap<String, String> data) {
        String tag = StringDecoder.decode(new byte[]{}, 249) + page + DecryptKt.decrypt2(new byte[]{}, 9) + data;
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 53), tag);

        // Only the one fixed page name gets past here, so the tracked list matters only if it
        // contains that name.
        if (!StringDecoder.decode(new byte[]{}, 22).equals(page)) {
            return;
        }

        if (data == null) {
            return;
        }

        incrementCount(data);

        countEvent(data);

        // Counting is already done at this point, so pages not in the list are still counted, just
        // not forwarded.
        if (trackedPages == null || !trackedPages.contains(page)) {
            return;
        }

        AdData.LoadCallback loadCallback = callback;
        if (loadCallback == null) {
            return;
        }

        loadCallback.onLoad(page, data);
    }

    public void setListener(AdData.LoadCallback cb) {
        String tag = StringDecoder.decode(new byte[]{}, 114) + cb;
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 133), tag);

        // A null is ignored, so the listener can be replaced but never cleared here.
        if (cb == null) {
            return;
        }

        callback = cb;
    }

    public void setPages(ArrayList<String> pages) {
        String tag = StringDecoder.decode(new byte[]{}, 63) + pages;
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 56), tag);
        if (pages == null || pages.size() <= 0) {
            return;
        }

        trackedPages = pages;
    }

    //累加对应id已记录的次数
    public final void countEvent(HashMap<String, String> data) {
        String tag = DecryptKt.decrypt2(new byte[]{}, 236) + data;
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 118), tag);
        String id = data.get(DecryptKt.decrypt2(new byte[]{}, 71));
        String type = data.get(StringDecoder.decode(new byte[]{}, 150));
        // An empty type or the one excluded type is not counted. A missing id still counts, under
        // a key ending in "null".
        if (TextUtils.isEmpty(type) || StringDecoder.decode(new byte[]{}, 247).equals(type)) {
            return;
        }

        int count = PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 117) + id, 0);
        count += 1;
        PreferenceStore.putInt(StringDecoder.decode(new byte[]{}, 117) + id, count);
    }

}
