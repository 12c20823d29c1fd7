// Stand-in for a social sign-in SDK's agent (agent type 1): ready at once, never logged in; calls go to the log.
package com.zcc.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;

import app.track.service.EntryCallback;
import app.track.service.StubHost;

public class SignInAgent implements SocialAgent {
    public static final String TAG = "SignInAgent";
    private boolean inited;

    private StubHost notLoggedIn() {
        return new StubHost(TAG, 1, Collections.singletonMap("logined", "0"));
    }

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }

    @Override
    public boolean isInviteEnable() {
        return false;
    }

    @Override
    public void login(EntryCallback callback) {
        Log.i(TAG, "login");
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void login(int authMethod, EntryCallback callback) {
        Log.i(TAG, "login " + authMethod);
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
    }

    @Override
    public StubHost getLoginInfo() {
        return notLoggedIn();
    }

    @Override
    public StubHost fetchUserInfo() {
        return notLoggedIn();
    }

    @Override
    public void updateUserInfo(EntryCallback callback) {
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void updateUserInfoWithType(EntryCallback callback, int age) {
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        Log.i(TAG, "user info " + info);
    }

    @Override
    public void share(HashMap<String, String> params, EntryCallback callback) {
        Log.i(TAG, "share " + params);
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void invite(HashMap<String, String> params, EntryCallback callback) {
        Log.i(TAG, "invite " + params);
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void ask(int requestCode, String[] keyWords, String accessToken, String appName, EntryCallback callback) {
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void launchMiniProgram(String appId, String path) {
        Log.i(TAG, "mini program " + appId + " " + path);
    }

    @Override
    public void openApplication() {
        Log.i(TAG, "open application");
    }

    @Override
    public void openWxCustomer(String pageUrl, String agentId, EntryCallback callback) {
        callback.onEntry(notLoggedIn());
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle state) {
    }
}
