/*
 * Adapts the MainThreadExecutor callbacks to the analytics dispatcher. Each activity and
 * application lifecycle method passes its arguments unchanged to the matching method on the
 * AnalyticsDispatcher singleton, and init hands it the context. The class keeps no state of its
 * own, so any required call order is set by the dispatcher.
 */
package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;
import com.tn.analytics.AnalyticsDispatcher;

import app.core.cache.message.util.MainThreadExecutor;

@ServiceImpl
public class LifecycleServiceImpl implements MainThreadExecutor {
    @Override
    public void onNewIntent(Intent intent) {
        AnalyticsDispatcher.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }
}
