/*
 * Forwards each LifecycleService application and activity callback to the instance from
 * AnalyticsAgent.getInstance, one call per callback, keeping no state of its own.
 */
package app.ext.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import analytics.agent.AnalyticsAgent;
import app.ext.cache.message.service.api.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttach(Application application, Context appContext) {
        AnalyticsAgent.getInstance().applicationAttachBaseContext(application, appContext);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        // Calls getInstance only for its effect; the returned instance is discarded.
        AnalyticsAgent.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsAgent.getInstance().applicationOnCreate(application);
    }

    @Override
    public void initialize(Context appContext) {
        // appContext is not used here, since init takes no arguments.
        AnalyticsAgent.getInstance().init();
    }
}
