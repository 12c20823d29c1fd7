package app.ads.splash;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.message.service.config.ConfigService;

@ServiceImpl
public class ConfigServiceImpl implements ConfigService {

    public SplashAdManager splashAdManager;


    @Override
    public void init() {
        SamplingConfig.disable();
        SamplingConfig.clearValues();
        splashAdManager = new SplashAdManager();
        splashAdManager.load();
    }

    @Override
    public boolean checkAccess(boolean force, String key, String expectedValue) {
        return SamplingConfig.shouldSample(force, key, expectedValue);
    }


    @Override
    public boolean isFeatureEnabled() {
        return SamplingConfig.enabled;
    }

    @Override
    public boolean hasKey(String key) {
        return SamplingConfig.hasKey(key);
    }

    @Override
    public void updateValue(int extra, String key, String value) {
        SamplingConfig.cacheValue(extra,key,value);
    }

    @Override
    public void removeEntry(int extra, String key) {
        SamplingConfig.removeValue(extra,key);
    }
}
