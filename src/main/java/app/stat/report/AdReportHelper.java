/*
 * Turns an ad item into analytics reports: it cuts a position out of the item's string form, takes
 * the item value and its first material's key and value, and sends them as an event map.
 * reportAdItem sends at once, but only while a remote config flag allows it, and records the first
 * values seen per material key in shared static maps. reportDelayed waits 2000 ms when retryCount
 * is zero and then calls sendThrottled, which drops calls closer than 300 ms apart. sendThrottled
 * reports from a new thread and then clears retryCount and pendingEvent.
 */
package app.stat.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.opos.mobad.model.data.AdItemData;
import com.opos.mobad.model.data.MaterialData;
import com.tn.analytics.AnalyticsDispatcher;
import app.config.remote.RemoteConfig;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.boot.config.setup.report.AppHolder;
import app.assetcache.LogHelper;
import app.assetcache.EventReporter;
import app.assetcache.CacheHub;
import app.core.device.crypto.codec.StringDecoder;
import app.core.device.crypto.DecryptKt;

public class AdReportHelper {
    /**
     * These three maps are keyed by material key, and only the first value stored for a key is
     * kept. Items with no material all share the empty key. The maps are not synchronized.
     */
    public static HashMap<String, String> reportedKeys = new HashMap();
    public static HashMap<String, Integer> positions = new HashMap();
    public static HashMap<String, String> cachedMaterials = new HashMap();
    /**
     * This holds an elapsedRealtime reading. Starting at 0 lets the first send pass once 300 ms
     * have gone by since boot.
     */
    public static long lastSendTimeMillis = 0L;
    /**
     * retryCount and pendingEvent go into each throttled report and are reset once it is sent.
     */
    public static int retryCount = 0;
    public static String pendingEvent = "";

    public static void reportAdItem(AdItemData data) {
        try {
            String text = data.toString();
            // Cuts the position value out of the item's string form
            String position = text.substring(text.indexOf(StringDecoder.decode(new byte[]{}, 160)) + 16, text.indexOf(StringDecoder.decode(new byte[]{}, 167)) + 17);
            String itemValue = data.g();
            String materialValue = "";
            String materialKey = "";
            List<MaterialData> materials = data.i();
            // Only the first material counts. Without one, the key and value stay empty strings.
            if (materials != null && materials.size() > 0) {
                MaterialData material = materials.get(0);
                materialKey = material.h();
                materialValue = material.k();
            }

            HashMap params = new HashMap();
            params.put(DecryptKt.decrypt2(new byte[]{}, 107), position);
            params.put(DecryptKt.decrypt2(new byte[]{}, 12), itemValue);
            params.put(DecryptKt.decrypt2(new byte[]{}, 55), materialKey);
            params.put(StringDecoder.decode(new byte[]{}, 73), materialValue);
            params.put(StringDecoder.decode(new byte[]{}, 161), DecryptKt.decrypt2(new byte[]{}, 73));
            // The gate is checked on every call, so a remote config change takes effect on the
            // next item without a restart.
            if (isReportEnabled()) {
                AnalyticsDispatcher.getInstance().event(AppHolder.getInstance().getContext(), DecryptKt.decrypt2(new byte[]{}, 157), params);
            }

            // These maps are filled after the event is dispatched. If parseInt fails on a
            // non-numeric position, the event is already sent and reportedKeys may already hold
            // the key.
            if (!reportedKeys.containsKey(materialKey)) {
                reportedKeys.put(materialKey, materialValue);
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 134), DecryptKt.decrypt2(new byte[]{}, 16) + materialKey);
            }

            if (!positions.containsKey(materialKey)) {
                positions.put(materialKey, Integer.parseInt(position));
            }

            if (!cachedMaterials.containsKey(materialKey)) {
                cachedMaterials.put(materialKey, materialValue);
            }

            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 55), DecryptKt.decrypt2(new byte[]{}, 130) + params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isReportEnabled() {
        String config = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 217));
        // An empty or missing config counts as disabled. So do a config without the field and
        // invalid JSON, so reporting is off unless the field is exactly 1.
        boolean empty = TextUtils.isEmpty(config);
        boolean result = false;
        if (!empty) {
            try {
                JSONObject object = new JSONObject(config);
                if (object.has(StringDecoder.decode(new byte[]{}, 70))) {
                    int value = object.getInt(StringDecoder.decode(new byte[]{}, 70));
                    LogHelper.logDebugPair(DecryptKt.decrypt2(new byte[]{}, 223), DecryptKt.decrypt2(new byte[]{}, 115) + value);
                    // Any value other than 1, such as 0 or 2, turns reporting off.
                    return 1 == value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        } else {
            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 99), DecryptKt.decrypt2(new byte[]{}, 3));
            return result;
        }
    }

    public static void reportDelayed(final AdItemData adItem) {
        // A zero count waits 2000 ms before sending. Any other count sends at once. The delayed
        // log reads retryCount when it runs, not when it was posted.
        if (retryCount == 0) {
            CacheHub.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logDebugPair(DecryptKt.decrypt2(new byte[]{}, 50), DecryptKt.decrypt2(new byte[]{}, 162) + retryCount);
                    AdReportHelper.sendThrottled(adItem);
                }
            }, 2000L);
        } else {
            sendThrottled(adItem);
        }

    }

    // Drops calls made within 300 ms of the last send
    public static synchronized void sendThrottled(final AdItemData adItem) {
        // The check and the timestamp update run under the class lock, so concurrent callers
        // cannot both pass. Example: after a send at 1000 ms, a call at 1250 ms is dropped and one
        // at 1300 ms goes through.
        if (SystemClock.elapsedRealtime() - lastSendTimeMillis >= 300L) {
            lastSendTimeMillis = SystemClock.elapsedRealtime();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    String text = adItem.toString();
                    String position = text.substring(text.indexOf(StringDecoder.decode(new byte[]{}, 15)) + 16, text.indexOf(StringDecoder.decode(new byte[]{}, 45)) + 17);
                    String itemValue = adItem.g();
                    String materialKey = "";
                    String materialInfo = "";
                    String materialValue = "";
                    List<MaterialData> materials = adItem.i();
                    if (materials != null && materials.size() > 0) {
                        MaterialData material = materials.get(0);
                        materialInfo = material.i();
                        materialKey = material.h();
                        materialValue = material.k();
                    }

                    HashMap params = new HashMap();
                    params.put(StringDecoder.decode(new byte[]{}, 24), position);
                    params.put(DecryptKt.decrypt2(new byte[]{}, 182), itemValue);
                    params.put(StringDecoder.decode(new byte[]{}, 143), materialInfo);
                    params.put(DecryptKt.decrypt2(new byte[]{}, 18), materialValue);
                    params.put(StringDecoder.decode(new byte[]{}, 19), materialKey);
                    // The counters are read on the worker thread. A change made after the throttle
                    // check but before this line is what gets reported.
                    params.put(StringDecoder.decode(new byte[]{}, 78), "" + AdReportHelper.retryCount);
                    params.put(DecryptKt.decrypt2(new byte[]{}, 106), AdReportHelper.pendingEvent);
                    LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 225) + AdReportHelper.retryCount);
                    LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 4) + materialKey + DecryptKt.decrypt2(new byte[]{}, 149) + materialInfo);
                    EventReporter.report(AppHolder.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 99), params);
                    // The reset happens only after EventReporter.report returns, and outside the
                    // lock. A delayed call queued meanwhile may still see the old count.
                    AdReportHelper.retryCount = 0;
                    AdReportHelper.pendingEvent = "";
                }
            })).start();
        }
    }
}
