package app.ads.core.message.service.config;

/** The config service: its start, the feature switch, the access check and its keyed values. */
public interface ConfigService {
    void init();

    boolean checkAccess(boolean force, String key, String expectedValue);

    boolean isFeatureEnabled();

    boolean hasKey(String key);

    void updateValue(int extra, String key, String value);

    void removeEntry(int extra, String key);
}
