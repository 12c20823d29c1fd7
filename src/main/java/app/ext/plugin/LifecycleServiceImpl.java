/*
 * Forwards each LifecycleService application and activity callback to the instance from
 * PluginManager.getInstance, one call per callback, keeping no state of its own.
 */
package app.ext.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ext.cache.message.service.api.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void onActivityPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttach(Application application, Context appContext) {
        // The appContext argument is dropped; only the Application is passed on.
        PluginManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        // Calls getInstance only for its effect; the returned instance is discarded.
        PluginManager.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void initialize(Context appContext) {
        // appContext is not used here, since init takes no arguments.
        PluginManager.getInstance().init();
    }
}
