/*
 * Reads the remote config in a task posted to CacheHub and reports the result to one listener. The
 * listener gets SUCCESS with READY when loadConfig returns a config, and FAILED with ERROR when it
 * returns null.
 */
package app.ad.common.sdk.loader;

import app.assetcache.CacheHub;
import app.config.remote.RemoteConfig;

/**
 * Loads the app's remote config off the caller's turn and tells the listener how it went.
 */
public class AppHolder {
    private static final AppHolder instance = new AppHolder();
    private ActionListener actionListener;

    public interface ActionListener {
        void onResult(AdEvent event, AdState state);
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void load() {
        CacheHub.post(() -> {
            boolean loaded = RemoteConfig.loadConfig(app.boot.config.setup.report.AppHolder.getAppContext()) != null;
            // The listener is read when the task runs, so a listener set after load still hears
            // the result; if none is set, the result is dropped.
            if (actionListener != null) {
                actionListener.onResult(loaded ? AdEvent.SUCCESS : AdEvent.FAILED, loaded ? AdState.READY : AdState.ERROR);
            }
        });
    }
}
