package app.data.storage.prefs.setting.cache;

import android.content.Context;

import com.device.DeviceConfig;

import app.assetcache.PreferenceStore;
import app.core.device.crypto.codec.StringDecoder;
import app.core.device.crypto.DecryptKt;

public final class AdData {

    public static void init(Context context) {
    }

    public static void saveInt(int id, int value) {
        switch (id) {
            case 12:
                PreferenceStore.putInt(StringDecoder.decode(new byte[]{}, 168), value);
                break;
            case 23:
                PreferenceStore.putInt(StringDecoder.decode(new byte[]{}, 91), value);
                break;
        }
    }

    public static int loadInt(int id) {
        // Decoding the key or reading the preference may fail; fall back to 0
        try {
            switch (id) {
                case 12:
                    return PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 168), 0);
                case 23:
                    return PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 91), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveBytes(int id, byte[] data) {
        String key;
        switch (id) {
            case 19:
                key = DecryptKt.decrypt(new byte[]{}, 118);
                break;
            case 20:
                key = StringDecoder.decode(new byte[]{}, 64);
                break;
            case 21:
                key = DecryptKt.decrypt(new byte[]{}, 187);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 186);
                break;
            case 24:
                key = DecryptKt.decrypt(new byte[]{}, 150);
                break;
            case 25:
                key = StringDecoder.decode(new byte[]{}, 195);
                break;
            default:
                return;
        }
        PreferenceStore.putString(key, DeviceConfig.toHex(data));
    }

    public static byte[] loadBytes(int id) {
        String key;
        switch (id) {
            case 19:
                key = DecryptKt.decrypt(new byte[]{}, 118);
                break;
            case 20:
                key = StringDecoder.decode(new byte[]{}, 64);
                break;
            case 21:
                key = DecryptKt.decrypt(new byte[]{}, 187);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 186);
                break;
            case 24:
                key = DecryptKt.decrypt(new byte[]{}, 150);
                break;
            case 25:
                key = StringDecoder.decode(new byte[]{}, 195);
                break;
            default:
                return "".getBytes();
        }

        String hex = PreferenceStore.getString(key, "");
        return DeviceConfig.fromHex(hex);
    }
}
