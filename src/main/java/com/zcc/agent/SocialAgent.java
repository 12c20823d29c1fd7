/*
 * Declares what a social sign-in agent offers: setup with a ready callback, login state checks,
 * login by default or by an int auth method, user info reads and updates, sharing, invites, asks,
 * mini-program and app launching, and a customer chat page. Calls that take an EntryCallback
 * report through it, while getLoginInfo and fetchUserInfo hand back a StubHost directly. The
 * remaining methods mirror Activity callbacks and each takes the Activity, so a host has to
 * forward its lifecycle, new intents, results, configuration changes and saved state to the agent.
 */
package com.zcc.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.track.service.EntryCallback;
import app.track.service.StubHost;

/**
 * A social sign-in agent that AgentManager loads by the class name in the asset config; answers come
 * back as a {@link StubHost} through an {@link EntryCallback}.
 */
public interface SocialAgent {
    /** Starts the agent; {@code onReady} runs once it can be used. */
    void init(Context context, Runnable onReady);

    int getId();

    boolean isInited();

    boolean isLogined();

    boolean isSupportSocialAgent();

    boolean isInviteEnable();

    void login(EntryCallback callback);

    /**
     * Same as login(callback) but with an int that picks the auth method.
     */
    void login(int authMethod, EntryCallback callback);

    void logout();

    StubHost getLoginInfo();

    StubHost fetchUserInfo();

    void updateUserInfo(EntryCallback callback);

    void updateUserInfoWithType(EntryCallback callback, int age);

    void setUserInfo(HashMap<String, String> info);

    void share(HashMap<String, String> params, EntryCallback callback);

    void invite(HashMap<String, String> params, EntryCallback callback);

    void ask(int requestCode, String[] keyWords, String accessToken, String appName, EntryCallback callback);

    void launchMiniProgram(String appId, String path);

    void openApplication();

    void openWxCustomer(String pageUrl, String agentId, EntryCallback callback);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle state);
}
