package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.cache.message.util.MainThreadExecutor;

@ServiceImpl
public class LifecycleServiceImpl implements MainThreadExecutor {
    @Override
    public void onNewIntent(Intent intent) {
        LifecycleDispatcher.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        LifecycleDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        LifecycleDispatcher.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        LifecycleDispatcher.getInstance().init(context);
    }
}
