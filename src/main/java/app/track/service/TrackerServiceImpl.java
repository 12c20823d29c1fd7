/*
 * Lifecycle listener that forwards activity create, resume and pause events, and initialization,
 * to the shared AgentManager instance. It keeps no state of its own.
 */
package app.track.service;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.torletor.agent.AgentManager;

import app.track.sdk.core.service.lifecycle.LifecycleListener;

@ServiceImpl
public class TrackerServiceImpl implements LifecycleListener {
    @Override
    public void onPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        // Only fetches the manager, so the instance exists before any later forwarded call.
        AgentManager.getInstance();
    }

    @Override
    public void onCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void initialize(Context context) {
        // The context argument is not passed on, because init takes no arguments.
        AgentManager.getInstance().init();
    }
}
