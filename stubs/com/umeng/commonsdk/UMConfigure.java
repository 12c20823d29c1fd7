// Stand-in for Umeng's common SDK set-up: the settings go to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i(MobclickAgent.TAG, "init " + appkey + " channel " + channel + " type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
