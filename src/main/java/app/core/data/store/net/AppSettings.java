package app.core.data.store.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.assetcache.LogHelper;
import app.assetcache.PreferenceStore;
import app.core.data.store.task.ActionEvent;
import app.http.HttpClientManager;
import app.http.HttpResult;

/**
 * The report settings: values by name from the JSON config, kept in the app's preferences; the report
 * server's address is the setting "server", and a GET of that address answers new settings. Also the
 * launch count and the common fields every recorded row carries.
 */
public class AppSettings {
    private static final String KEY_SETTINGS = "report_settings";
    private static final String KEY_LAUNCHES = "report_launches";
    private static AppSettings instance;

    public final HashMap<String, Object> cache = new HashMap<>();
    private JSONObject settings = new JSONObject();

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.restoreSettings();
        }
        return instance;
    }

    public String getServerUrl() {
        return settings.optString("server", "");
    }

    public synchronized void restoreSettings() {
        try {
            settings = new JSONObject(PreferenceStore.getString(KEY_SETTINGS, "{}"));
        } catch (JSONException e) {
            settings = new JSONObject();
        }
    }

    /** Fetches the settings from the report server in the background. */
    public void refreshSettings() {
        String url = getServerUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            HttpResult result = HttpClientManager.getInstance().executeGet(url);
            if (result.getCode() == 200) {
                loadJsonConfig(result.getBody());
            }
        }).start();
    }

    /** Takes each value of the JSON object over the current ones and keeps them. */
    public synchronized void loadJsonConfig(String json) {
        try {
            JSONObject update = new JSONObject(json);
            for (Iterator<String> keys = update.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, update.get(key));
            }
            PreferenceStore.putString(KEY_SETTINGS, settings.toString());
        } catch (JSONException e) {
            LogHelper.logDebug("AppSettings", json, e);
        }
    }

    public synchronized void saveInt(String key, int value) {
        try {
            settings.put(key, value);
            PreferenceStore.putString(KEY_SETTINGS, settings.toString());
        } catch (JSONException ignored) {
            // a null key: nothing to keep
        }
    }

    public synchronized Object getLocalSetting(String key, Object defaultValue) {
        Object value = settings.opt(key);
        return value == null ? defaultValue : value;
    }

    /** The fields of the action's settings at that index, to add to its rows. */
    public synchronized Map<String, Object> getSettingsFor(String action, int index) {
        Map<String, Object> fields = new HashMap<>();
        JSONArray list = settings.optJSONArray(action);
        JSONObject entry = list == null ? null : list.optJSONObject(index);
        if (entry != null) {
            for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, entry.opt(key));
            }
        }
        return fields;
    }

    public synchronized JSONArray getList(String name) {
        JSONArray list = settings.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    public synchronized JSONObject getObject(String name) {
        JSONObject object = settings.optJSONObject(name);
        return object == null ? new JSONObject() : object;
    }

    public void saveMap(Map<String, Object> fields) {
        cache.putAll(fields);
    }

    public void reportEvent(String eventName, HashMap<String, String> params) {
        ActionEvent.getInstance().record(eventName, new HashMap<String, Object>(params));
    }

    public void markStartTime() {
        PreferenceStore.putInt(KEY_LAUNCHES, getLaunchCount() + 1);
    }

    public int getLaunchCount() {
        return PreferenceStore.getInt(KEY_LAUNCHES, 0);
    }
}
