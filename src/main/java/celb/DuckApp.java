package celb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.boot.config.setup.report.AppHolder;
import app.config.remote.RemoteConfig;

/**
 * The application: sets the context holders and keeps the activity in front for the code that asks for it.
 */
public class DuckApp extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getInstance().setApplication(this);
        RemoteConfig.loadConfig(this);
        registerActivityLifecycleCallbacks(this);
        AdManager.getManager().init(this);
    }

    /** Called by the game with a view tag when an interstitial is wanted: shows it, then loads the next. */
    public static void onJniCall(String tag) {
        AdSlot slot = AdManager.getManager().getSlot(AdSlot.TYPE_INTERSTITIAL);
        AdManager.getManager().show(slot);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppHolder.getInstance().setCurrentActivity(activity);
        AdManager.getManager().onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        AppHolder.getInstance().setCurrentState(AppHolder.STATE_FOREGROUND);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppHolder.getInstance().setCurrentActivity(activity);
        AdManager.getManager().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            AppHolder.getInstance().setCurrentState(AppHolder.STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AppHolder.getInstance().getCurrentActivity() == activity) {
            AppHolder.getInstance().setCurrentActivity(null);
        }
    }
}
