/*
 * Sends named events to an analytics SDK with device and app identifiers and timing values
 * attached. init runs its setup only on the first call: it records the start time that
 * buildTimedParams measures from, configures the SDK from manifest meta-data and the cached device
 * ID, and registers a crash client. reportEvent is the common sink, which reportEventWithDuration,
 * reportEventWithExtras and trackEvent all feed with timed parameters. sendDebugEvent goes to a
 * separate tracker from ServiceLocator instead.
 */
package app.sdk.stats.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.app.util.DeviceInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.codec.StringDecoder;
import app.boot.config.setup.report.AppHolder;
import app.core.cache.message.locator.ServiceLocator;
import app.assetcache.LogHelper;
import app.assetcache.ManifestReader;
import app.boot.config.setup.report.TrackerHelper;
import app.crash.client.CrashClient;

public class AdData {
    public static final String TAG = DecryptKt.decrypt2(new byte[]{}, 87);
    /**
     * Set on the first init call and never cleared, so later calls return without configuring the
     * SDK again.
     */
    private static boolean initialized = false;
    /**
     * Wall-clock time of the first init call; stays 0 until init runs.
     */
    private static long startTimeMillis = 0;
    /**
     * Replaced with the device session ID when trackEvent receives its one matching event name.
     */
    private static String sessionId = "";

    // Registers the crash client through a reflectively resolved static setter.
    private static void registerCrashClient() {
        try {
            CrashClient crashClient = new CrashClient();
            // The class and setter names are decoded at runtime. The setter is looked up by its
            // ICrashClient parameter and invoked with a null receiver because it is static.
            Method setMethod = Class.forName(StringDecoder.decode(new byte[]{}, 120))
                    .getMethod(StringDecoder.decode(new byte[]{}, 177), ICrashClient.class);
            setMethod.invoke(null, crashClient);
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 204));
        } catch (Throwable ex) {
            // Any failure, such as a missing class or method, is logged and swallowed so init
            // still completes.
            ex.printStackTrace();
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 166), DecryptKt.decrypt2(new byte[]{}, 230) + ex);
        }
    }

    /**
     * With no application context from AppHolder the event is only logged. A non-null map is
     * passed through buildParams and sent as an object event, while a null map sends just the
     * event name.
     */
    public static void reportEvent(String tag, Map<String, Object> messages) {
        Log.i(DecryptKt.decrypt2(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 63) + tag + StringDecoder.decode(new byte[]{}, 186) + messages);
        Context appContext = AppHolder.getInstance().getContext();
        if (appContext != null) {
            if (messages != null) {
                MobclickAgent.onEventObject(appContext, tag, buildParams(messages));
            } else {
                MobclickAgent.onEvent(appContext, tag);
            }
        }
    }

    /**
     * A durationSeconds of 0 makes buildTimedParams derive the duration from the tracker start
     * time instead.
     */
    public static void reportEventWithDuration(String eventName, int durationSeconds) {
        Log.i(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 170) + eventName);
        reportEvent(eventName, buildTimedParams(eventName, durationSeconds));
    }

    public static void reportEventWithExtras(String eventId, Map<String, Object> extraParams) {
        // Extras are merged after the timed parameters, so an extra with the same key replaces the
        // computed value.
        HashMap<String, Object> mergedParams = buildTimedParams(eventId, 0);
        if (extraParams != null) {
            mergedParams.putAll(extraParams);
        }
        reportEvent(eventId, mergedParams);
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before the setup steps, so if any of them throws, later calls still return early.
        initialized = true;
        startTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = ManifestReader.getMetaData(context, StringDecoder.decode(new byte[]{}, 251));
        String channel = ManifestReader.getMetaData(context, StringDecoder.decode(new byte[]{}, 101));
        String deviceId = DeviceInfo.getCachedDeviceId();
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 206) + deviceId);
        UMConfigure.init(context, appKey, deviceId, UMConfigure.DEVICE_TYPE_PHONE, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    private static HashMap<String, Object> buildTimedParams(String eventName, int durationSeconds) {
        HashMap<String, Object> params = buildBaseParams(null);
        // Milliseconds since init, cast to int, and clamped to 0 if negative, as when the clock
        // moves backwards. For example, init at 1,000 ms and a call at 6,500 ms gives 5,500.
        int elapsedMs = (int) (System.currentTimeMillis() - startTimeMillis);
        if (elapsedMs < 0) {
            elapsedMs = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 179), elapsedMs);
        // The cast to int binds before the division, so the elapsed milliseconds are truncated to
        // whole seconds. For example, 12,345 ms gives 12.
        int duration = durationSeconds == 0 ? (int) (System.currentTimeMillis() - TrackerHelper.getStartTimeMillis()) / 1000 : durationSeconds;
        // Durations above 40 are capped: 45 is stored as the number 40 and the string "40", plus
        // one extra marker entry. A value of 40 or less is stored unchanged in both forms, under
        // this branch's own keys.
        if (duration > 40) {
            params.put(DecryptKt.decrypt2(new byte[]{}, 244), 40);
            params.put(StringDecoder.decode(new byte[]{}, 28), "" + 40);
            params.put(DecryptKt.decrypt2(new byte[]{}, 77), DecryptKt.decrypt2(new byte[]{}, 22));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 3), duration);
            params.put(StringDecoder.decode(new byte[]{}, 192), "" + duration);
        }
        return params;
    }

    public static void sendDebugEvent(String message) {
        Log.d(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 150) + message);
        // Apart from the log line, the message is dropped when no tracker is set.
        if (ServiceLocator.eventTracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 75), message);
            params.put(DecryptKt.decrypt2(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 172));
            ServiceLocator.eventTracker.sendEvent(StringDecoder.decode(new byte[]{}, 113), params);
        }
    }

    /**
     * Identifiers are put first and extras copied after, so caller keys win on collision. Channel
     * code and stored identifier are added only when non-empty, while Android ID and app ID are
     * always put.
     */
    public static HashMap<String, Object> buildParams(Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 33), DeviceInfo.getAndroidId());
        if (!TextUtils.isEmpty(DeviceInfo.getChannelCode())) {
            params.put(DecryptKt.decrypt2(new byte[]{}, 60), DeviceInfo.getChannelCode());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            params.put(StringDecoder.decode(new byte[]{}, 21), DeviceInfo.getStoredIdentifier());
        }
        params.put(StringDecoder.decode(new byte[]{}, 217), DeviceInfo.getAppId());
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    /**
     * Same layout as buildParams, but it takes string-valued extras and decodes its key names from
     * different arguments.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(DecryptKt.decrypt2(new byte[]{}, 160), DeviceInfo.getAndroidId());
        if (!TextUtils.isEmpty(DeviceInfo.getChannelCode())) {
            params.put(DecryptKt.decrypt2(new byte[]{}, 121), DeviceInfo.getChannelCode());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            params.put(DecryptKt.decrypt2(new byte[]{}, 177), DeviceInfo.getStoredIdentifier());
        }
        params.put(StringDecoder.decode(new byte[]{}, 58), DeviceInfo.getAppId());
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    public static void trackEvent(String eventName) {
        // Only this one event name refreshes the session ID before the event is reported with
        // timed parameters.
        if (DecryptKt.decrypt2(new byte[]{}, 137).equals(eventName)) {
            sessionId = DeviceInfo.getSessionId();
        }
        reportEvent(eventName, buildTimedParams(eventName, 0));
    }
}
