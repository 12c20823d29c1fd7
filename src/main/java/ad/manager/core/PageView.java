package ad.manager.core;

/**
 * The ad source a channel adapter loads: the app id the ad SDK is initialized with.
 */
public class PageView {
    private final String appId;

    public PageView(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
