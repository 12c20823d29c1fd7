/*
 * Thin static wrappers over org.json's opt methods. A missing or unconvertible key yields the
 * given default.
 */
package app.config.remote;

import org.json.JSONObject;

public final class JsonUtils {

    public static String optString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
