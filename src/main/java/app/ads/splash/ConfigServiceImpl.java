package app.ads.splash;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.message.service.config.ConfigService;

@ServiceImpl
public class ConfigServiceImpl implements ConfigService {

    public SplashAdManager sections;


    @Override
    public void init() {
        SamplingConfig.hexEncode();
        SamplingConfig.tokenizePayload();
        sections = new SplashAdManager();
        sections.load();
    }

    @Override
    public boolean checkAccess(boolean flag, String info, String detail) {
        return SamplingConfig.shouldSample(flag, info, detail);
    }


    @Override
    public boolean isFeatureEnabled() {
        return SamplingConfig.enabled;
    }

    @Override
    public boolean hasKey(String key) {
        return SamplingConfig.isReportKey(key);
    }

    @Override
    public void updateValue(int extra, String key, String value) {
        SamplingConfig.cacheValue(extra,key,value);
    }

    @Override
    public void removeEntry(int extra, String key) {
        SamplingConfig.sendEvent(extra,key);
    }
}
