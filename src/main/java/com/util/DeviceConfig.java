/*
 * The model and SDK level come from Build. Orientation and mobile country code come from the
 * application's resource configuration, which is looked up on every call so a rotation shows in
 * the next value.
 */
package com.util;

import android.content.res.Configuration;
import android.os.Build;

import app.boot.config.setup.report.AppHolder;

/** Facts of the device and its current configuration, added to limited events. */
public class DeviceConfig {

    private static Configuration configuration() {
        return AppHolder.getAppContext().getResources().getConfiguration();
    }

    public static String getConfigName() {
        return Build.MODEL;
    }

    public static int getConfigValue() {
        return Build.VERSION.SDK_INT;
    }

    public static int getConfigState() {
        return configuration().orientation;
    }

    /**
     * Configuration.mcc is 0 when the country code is undefined.
     */
    public static int getConfigCode() {
        return configuration().mcc;
    }
}
