// Stand-in for the OPPO OAPS SDK's log switch.
package com.cdo.oaps.ad.compatible.base.launcher;

public final class OapsLog {
    public static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
