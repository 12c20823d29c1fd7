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
    public static void disable() {
        enabled = false;
    }

    /** Forgets the values of an earlier start. */
    public static void clearValues() {
        values.clear();
    }

    /** Passes while the service is on and the caller forces it or the key holds that value. */
    public static boolean shouldSample(boolean force, String key, String expectedValue) {
        return enabled && (force || (expectedValue != null && expectedValue.equals(values.get(key))));
    }

    public static boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public static void cacheValue(int extra, String key, String value) {
        values.put(key, value);
    }

    public static void removeValue(int extra, String key) {
        values.remove(key);
    }
}
