/*
 * Holds the application and activity that applicationOnCreate and init hand in, for subclasses to
 * use. Subclasses implement the channel's load, check, show, close, timeout-clearing and splash
 * calls. init always returns true, and onResume does nothing unless overridden.
 */
package com.xe.adapter;

import android.app.Activity;
import android.app.Application;

import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import ad.manager.core.PageView;

/**
 * A channel adapter as the ad manager drives it: the application, the first page, then loads, shows and closes.
 */
public abstract class BaseAdAdapter {
    /**
     * Taken from the runtime class, so each subclass instance logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    protected Application application;
    /**
     * Null until init runs.
     */
    protected Activity activity;

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public void onResume() {
    }

    public abstract String getName();

    public abstract void loadAdSource(PageView adSource);

    public abstract void loadAD(AdSlot adPosition);

    public abstract void checkAD(AdSlot adPosition);

    public abstract void openAD(AdSlot adPosition, ActivityHost host);

    public abstract void closeAD(AdSlot adPosition);

    public abstract void clearTimeOutAd(AdSlot adPosition);

    public abstract void openSplash(String adId, String appId, String selfId, String openId);

    public abstract void onDestroy();
}
