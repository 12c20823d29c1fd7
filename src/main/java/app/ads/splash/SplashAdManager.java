package app.ads.splash;

import app.boot.config.setup.report.AppHolder;
import app.config.remote.RemoteConfig;

/** Reads the remote config when the config service starts and switches the service as it says. */
public class SplashAdManager {

    public void load() {
        RemoteConfig config = RemoteConfig.loadConfig(AppHolder.getAppContext());
        SamplingConfig.enabled = config != null && config.enabled;
    }
}
