/*
 * Adapts the tracker service interface onto the analytics dispatcher singleton, and holds no state
 * of its own. Each method fetches the dispatcher through getInstance and passes its arguments on
 * unchanged, under the dispatcher's own method names.
 */
package app.core.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.tn.analytics.AnalyticsDispatcher;

import java.util.HashMap;

import app.core.module.base.service.tracker.TrackerApi;

/**
 * Forwards tracking calls to the analytics dispatcher.
 */
@ServiceImpl
public class DdrtTracker implements TrackerApi {

    @Override
    public void warmUp() {
        // The returned instance is discarded, so the only effect is whatever getInstance itself
        // does, such as creating the singleton early.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
        // The params map is handed over as the same reference; this class neither copies nor
        // checks it.
        AnalyticsDispatcher.getInstance().event(context, eventId, params);
    }

    @Override
    public void attachBaseContext(Application app, Context context) {
        // Both the Application and the base Context are forwarded, so the dispatcher sees the same
        // pair the application received.
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void onApplicationCreate(Application app) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void uploadCrash(String crash, HashMap<String, Object> paramsMap) {
        // Unlike the other calls, this one takes no Context, only the crash text and a map of
        // extra values.
        AnalyticsDispatcher.getInstance().crashUpload(crash, paramsMap);
    }
}
