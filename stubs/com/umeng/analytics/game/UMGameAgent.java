// Stand-in for Umeng's game analytics: init and payments go to the log; nothing is sent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i(MobclickAgent.TAG, "game init");
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(MobclickAgent.TAG, "pay " + money + " " + item + " x" + number + " at " + price + " from " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.i(MobclickAgent.TAG, "pay " + money + " for " + coin + " from " + source);
    }
}
