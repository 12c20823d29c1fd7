/*
 * Collects the device model, SDK level, app id and device id into AppSettings' shared cache of
 * common row fields.
 */
package app.core.data.store;

import android.os.Build;

import com.app.util.DeviceInfo;

import java.util.HashMap;

import app.core.data.store.net.AppSettings;

/** The device's facts, added to the common fields of every recorded row. */
public class DeviceProfile {
    private static final DeviceProfile instance = new DeviceProfile();

    public static DeviceProfile getInstance() {
        return instance;
    }

    public void collect() {
        HashMap<String, Object> facts = new HashMap<>();
        facts.put("model", Build.MODEL);
        facts.put("os", Build.VERSION.SDK_INT);
        facts.put("app", DeviceInfo.getAppId());
        facts.put("device", DeviceInfo.getAndroidId());
        // putAll replaces these four keys on each call, so collecting again updates them rather
        // than adding new entries.
        AppSettings.getInstance().saveMap(facts);
    }
}
