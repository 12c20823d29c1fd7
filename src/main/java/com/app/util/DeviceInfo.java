package com.app.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.assetcache.DeviceInfoProvider;
import app.assetcache.DigestUtils;
import app.assetcache.ManifestReader;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.codec.StringDecoder;
import sdk.PlatformUtilityManager;

/**
 * Device and app facts for reports, read from the application that the app's start holds.
 */
public final class DeviceInfo {
    private static String cachedDeviceId;

    private static Context context() {
        return AppHolder.getAppContext();
    }

    /** The map's value for the key as text, or "" when absent. */
    public static String getMapValueOrEmpty(Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String getAndroidId() {
        return DeviceInfoProvider.getAndroidId(context());
    }

    public static String getAppId() {
        return context().getPackageName();
    }

    /** The channel from the manifest meta-data that the Umeng init reads it from. */
    public static String getChannelCode() {
        return ManifestReader.getMetaData(context(), StringDecoder.decode(new byte[]{}, 101));
    }

    /** The UUID the app keeps across restarts. */
    public static String getStoredIdentifier() {
        return PlatformUtilityManager.getInstance().getUUID(context());
    }

    /** The device's unique id, read once. */
    public static synchronized String getCachedDeviceId() {
        if (cachedDeviceId == null) {
            cachedDeviceId = PlatformUtilityManager.getInstance().getUniqueId(context());
        }
        return cachedDeviceId;
    }

    public static String getHashedDeviceId() {
        return DigestUtils.digest(getCachedDeviceId());
    }

    /** A new id for a session. */
    public static String getSessionId() {
        return UUID.randomUUID().toString();
    }
}
