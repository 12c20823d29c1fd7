/*
 * Forwards each application and activity lifecycle hook of LifecycleService to the AnalyticsAgent
 * singleton, one call per hook. The class holds no state of its own. Any needed call order is left
 * to whatever drives the service.
 */
package app.image.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import adsdk.core.base.common.module.lifecycle.LifecycleService;
import analytics.agent.AnalyticsAgent;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AnalyticsAgent.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsAgent.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void warmUp() {
        // The result is discarded on purpose: calling getInstance only makes the singleton exist
        // early, so first-access setup does not happen during a later lifecycle hook.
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
        // The passed context is not used; init takes no arguments here.
        AnalyticsAgent.getInstance().init();
    }
}
