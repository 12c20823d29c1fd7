// Stand-in for an analytics channel SDK's tracker plugin that the dispatcher's asset config names: each call goes to the log.
package com.channel.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.core.data.TrackerBase;

public class ChannelTracker extends TrackerBase {
    public static final String TAG = "ChannelTracker";

    private static void log(String call) {
        Log.i(TAG, call);
    }

    @Override
    public boolean init(Context context) {
        log("init");
        return true;
    }

    @Override
    public void setDebugMode(boolean isDebugService) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void onCreate(Activity activity) {
        log("create " + activity.getLocalClassName());
    }

    @Override
    public void onPause(Activity activity) {
        log("pause " + activity.getLocalClassName());
    }

    @Override
    public void onResume(Activity activity) {
        log("resume " + activity.getLocalClassName());
    }

    @Override
    public void onDestroy(Activity activity) {
        log("destroy " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void startLevel(String level) {
        log("start level " + level);
    }

    @Override
    public void setPlayerLevel(int level) {
        log("player level " + level);
    }

    @Override
    public void failLevel(String level, String reason) {
        log("fail level " + level + " " + reason);
    }

    @Override
    public void finishLevel(String level, String score) {
        log("finish level " + level + " " + score);
    }

    @Override
    public void event(Context context, String event) {
        log("event " + event);
    }

    @Override
    public void event(Context context, String event, String label) {
        log("event " + event + " " + label);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> map) {
        log("event " + event + " " + map);
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int value) {
        log("event " + event + " " + map + " = " + value);
    }

    @Override
    public void pay(double cash, double realCurrency, int virtualCurrency) {
        log("pay " + cash);
    }

    @Override
    public void pay(double amount, String productId, int count, double productPrice, int currencyType) {
        log("pay " + amount + " " + productId);
    }

    @Override
    public void buy(String item, int count, double price) {
        log("buy " + item + " x" + count);
    }

    @Override
    public void use(String item, int count, double price) {
        log("use " + item + " x" + count);
    }

    @Override
    public void bonus(String item, int count, double price, int currencyType) {
        log("bonus " + item + " x" + count);
    }

    @Override
    public void bonus(double price, int currencyType) {
        log("bonus " + price);
    }

    @Override
    public void profileSignIn(String userId) {
        log("sign in " + userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        log("sign in " + provider + " " + userId);
    }

    @Override
    public void profileSignOff() {
        log("sign off");
    }

    @Override
    public void realTimeUpload(String name, HashMap<String, Object> paramsMap) {
        log("upload " + name + " " + paramsMap);
    }

    @Override
    public void crashUpload(String crash, HashMap<String, Object> paramsMap) {
        log("crash " + crash + " " + paramsMap);
    }

    @Override
    public void onPageStart(String pageName) {
        log("page start " + pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        log("page end " + pageName);
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
        log("attach");
    }

    @Override
    public void applicationOnCreate(Application context) {
        log("application create");
    }
}
