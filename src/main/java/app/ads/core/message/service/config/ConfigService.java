package app.ads.core.message.service.config;

/** The config service: its start, the feature switch, the access check and its keyed values. */
public interface ConfigService {
    void init();

    boolean checkAccess(boolean flag, String info, String detail);

    boolean isFeatureEnabled();

    boolean hasKey(String key);

    void updateValue(int extra, String key, String value);

    void removeEntry(int extra, String key);
}
