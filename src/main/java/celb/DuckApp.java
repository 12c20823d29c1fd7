/*
 * Starts the app in this order: it stores itself in AppHolder, loads remote config, registers for
 * activity callbacks, starts the ad manager and points ServiceLocator at the analytics dispatcher.
 * Then it takes the lifecycle services through attach, create and init. Each activity callback
 * afterwards keeps AppHolder's current activity and foreground state up to date, and forwards the
 * event to the ad manager and to the activity-side services.
 */
package celb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tn.analytics.AnalyticsDispatcher;

import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import adsdk.core.base.common.module.lifecycle.LifecycleService;
import app.ads.core.message.service.config.ConfigService;
import app.ads.splash.ConfigServiceImpl;
import app.boot.config.setup.report.AppHolder;
import app.config.remote.RemoteConfig;
import app.core.cache.message.locator.ServiceLocator;
import app.core.cache.message.util.MainThreadExecutor;
import app.core.data.DdrtTracker;
import app.core.module.base.service.tracker.TrackerApi;
import app.track.sdk.core.service.lifecycle.LifecycleListener;
import app.track.service.TrackerServiceImpl;

/**
 * The application: sets the context holders and keeps the activity in front for the code that asks for it.
 */
public class DuckApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between started and stopped. The app is foreground while this is above
     * zero and turns background when it drops to zero.
     */
    private int startedActivities;

    // The six lifecycle services. Two reach AnalyticsDispatcher and two AnalyticsAgent: of each pair one
    // hears the application's start and the other the activities, so each target hears each call once.
    private final TrackerApi tracker = new DdrtTracker();
    private final MainThreadExecutor dispatcherLifecycle = new app.config.xml.LifecycleServiceImpl();
    private final app.ext.cache.message.service.api.LifecycleService agent = new app.ext.plugin.LifecycleServiceImpl();
    private final LifecycleService agentLifecycle = new app.image.core.lifecycle.LifecycleServiceImpl();
    private final LifecycleListener social = new TrackerServiceImpl();
    private final ConfigService config = new ConfigServiceImpl();

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because DeviceInfo, com.util.DeviceConfig and AnalyticsFacade read the
        // context back through AppHolder.getAppContext.
        AppHolder.getInstance().setApplication(this);
        RemoteConfig.loadConfig(this);
        // Registered before any activity exists, so the first activity's created and started
        // callbacks are caught and the started count stays balanced.
        registerActivityLifecycleCallbacks(this);
        AdManager.getManager().init(this);
        // The dispatcher is fetched once, when the method reference is made. Later reports and
        // real-time uploads through ServiceLocator all go to that instance.
        ServiceLocator.reporter = AnalyticsDispatcher.getInstance()::event;
        ServiceLocator.eventTracker = AnalyticsDispatcher.getInstance()::realTimeUpload;
        // the services' attach step reads the settings, which need the application context: it exists from here
        tracker.warmUp();
        tracker.attachBaseContext(this, getBaseContext());
        agent.ensureInstance();
        agent.onApplicationAttach(this, getBaseContext());
        social.ensureInstance();
        tracker.onApplicationCreate(this);
        // Each service goes attach, then application create, then init. The social service has no
        // attach or create step, so it only gets ensureInstance and initialize.
        tracker.init(this);
        agent.onApplicationCreate(this);
        agent.initialize(this);
        social.initialize(this);
        config.init();
    }

    /** Called by the game with a view tag when an interstitial is wanted: shows it, then loads the next. */
    public static void onJniCall(String tag) {
        AdSlot slot = AdManager.getManager().getSlot(AdSlot.TYPE_INTERSTITIAL);
        AdManager.getManager().show(slot);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so code running during an activity's own start
        // already sees it as current.
        AppHolder.getInstance().setCurrentActivity(activity);
        AdManager.getManager().onActivityCreated(activity);
        dispatcherLifecycle.onActivityCreate(activity);
        agentLifecycle.onActivityCreate(activity);
        social.onCreate(activity);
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
        dispatcherLifecycle.onActivityResume(activity);
        agentLifecycle.onActivityResume(activity);
        social.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatcherLifecycle.onActivityPause(activity);
        agentLifecycle.onActivityPause(activity);
        social.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last stop changes the state. Going from A to B starts B before A stops, so the
        // count runs 1, 2, 1 and the app stays foreground.
        if (--startedActivities == 0) {
            AppHolder.getInstance().setCurrentState(AppHolder.STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only agentLifecycle hears activity destroys.
        agentLifecycle.onActivityDestroy(activity);
        // Clears only when the destroyed activity is still the current one. This keeps a newer
        // activity, already set on its create or resume, from being wiped.
        if (AppHolder.getInstance().getCurrentActivity() == activity) {
            AppHolder.getInstance().setCurrentActivity(null);
        }
    }
}
