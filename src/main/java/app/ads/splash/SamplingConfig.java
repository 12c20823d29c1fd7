package app.ads.splash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config service's values by key, its switch (on when the remote config is, see
 * {@link SplashAdManager#load()}) and its access check.
 */
public class SamplingConfig {
    public static boolean enabled;
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    /** Off until the remote config is read. */
    public static void hexEncode() {
        enabled = false;
    }

    /** Forgets the values of an earlier start. */
    public static void tokenizePayload() {
        values.clear();
    }

    /** Passes while the service is on and the caller forces it or the key holds that value. */
    public static boolean shouldSample(boolean flag, String info, String detail) {
        return enabled && (flag || (detail != null && detail.equals(values.get(info))));
    }

    public static boolean isReportKey(String key) {
        return values.containsKey(key);
    }

    public static void cacheValue(int extra, String key, String value) {
        values.put(key, value);
    }

    public static void sendEvent(int extra, String key) {
        values.remove(key);
    }
}
