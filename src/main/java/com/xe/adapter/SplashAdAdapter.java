/*
 * Forwards ad slot operations to the TaskManager singleton while keeping process foreground state
 * and a remote-config flag in static fields. applicationOnCreate registers a process lifecycle
 * observer that updates isInBackground. loadAdSource loads AppHolder, flushes pending tasks for
 * the source and reads x5Open from RemoteConfig; it re-reads it whenever AppHolder reports a
 * successful READY result, and after 10 s stores RemoteConfig.getVersion in x5_rate. Load, open,
 * close, time-out and splash requests each go straight to a TaskManager method.
 */
package com.xe.adapter;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;


import app.nativead.TaskManager;
import app.config.remote.RemoteConfig;
import app.ad.common.sdk.loader.AdEvent;
import app.ad.common.sdk.loader.AdState;
import app.ad.common.sdk.loader.AppHolder;
import app.assetcache.LogHelper;
import app.assetcache.CacheHub;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import com.xe.adapter.BaseAdAdapter;
import ad.manager.core.PageView;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.text.StringDecoder;

//开屏广告适配器

public class SplashAdAdapter extends BaseAdAdapter {
    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // ProcessLifecycleOwner reports resume and pause for the app as a whole, so isInBackground
        // tracks the process rather than one activity; other events leave the flag unchanged.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public  void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isInBackground = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isInBackground = true;
                }
            }
        });
    }
    /**
     * Empty body: checking an ad slot has no effect in this adapter.
     */
    @Override
    public void checkAD(AdSlot adPosition) {
    }

    @Override
    public void clearTimeOutAd(AdSlot adPosition) {
        // Uses the single-argument dispatchTask, unlike openAD which also passes an ActivityHost.
        TaskManager.getInstance().dispatchTask(adPosition);
    }

    @Override
    public void closeAD(AdSlot adPosition) {
        TaskManager.getInstance().closeAd(adPosition);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 47);
    }

   @Override
    public boolean init(Activity activity) {
        // Returns true whatever the base class init returns.
        super.init(activity);
       LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 205)
                , DecryptKt.decrypt2(new byte[]{}, 168));
        return true;
    }

    @Override
    public void loadAD(AdSlot adPosition) {
        TaskManager.getInstance().enqueueTask(adPosition);
    }

    @Override
    public void loadAdSource(PageView adSource) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{},141)
                , DecryptKt.decrypt2(new byte[]{}, 15));
        AppHolder.getInstance().load();
        TaskManager.getInstance().flushPending(adSource);

        // Initial value, set before the listener exists; only a SUCCESS event with READY state
        // reads it again, and any other result keeps the current value.
        x5Open = RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 83)).equals(StringDecoder.decode(new byte[]{}, 36));
        AppHolder.getInstance().setActionListener(new AppHolder.ActionListener() {
            @Override
            public  void onResult(AdEvent event , AdState adState) {
                if(event == AdEvent.SUCCESS){
                    if(adState == AdState.READY){
                        x5Open = RemoteConfig.getValue(StringDecoder.decode(new byte[]{},236)).equals(DecryptKt.decrypt2(new byte[]{}, 143));
                        LogHelper.logDebugPair(SplashAdAdapter.this.TAG,x5Open? StringDecoder.decode(new byte[]{},161):DecryptKt.decrypt2(new byte[]{},221));
                    }
                }
            }
        });
        // Runs on CacheHub's handler after 10000 ms; until then x5_rate stays 0.
        CacheHub.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                x5_rate = RemoteConfig.getVersion();
            }
        },10000L);
    }

    /**
     * Empty: nothing is released on destroy.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
        super.onResume();
       TaskManager.getInstance().onResume();
    }

    @Override
    public void openAD(AdSlot adPosition, ActivityHost host) {
        TaskManager.getInstance().dispatchTask(adPosition,host);
    }

    /**
     * Overload taking four identifiers; the variant below takes a slot and an info id, and both
     * pass their arguments unchanged to TaskManager.submitRequest.
     */
    @Override
    public void openSplash(String adId, String appId, String selfId, String openId) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},106), DecryptKt.decrypt2(new byte[]{}, 56));
        TaskManager.getInstance().submitRequest(adId,appId,selfId,openId);
    }

    public void openSplash(AdSlot adPosition,String infoId) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 54), DecryptKt.decrypt2(new byte[]{},30));
        TaskManager.getInstance().submitRequest(adPosition,infoId);
    }

    public static final String adapterName = StringDecoder.decode(new byte[]{},55);
    /**
     * Static, so every adapter instance and other classes share these values.
     */
    public static boolean isInBackground = false;
    public static boolean x5Open = false;
    public static int x5_rate = 0;
}
