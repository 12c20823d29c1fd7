package app.core.base.base.app;

/** A switch the host turns on for a feature; off until set. */
public final class FeatureSwitch {
    private static final FeatureSwitch instance = new FeatureSwitch();

    public boolean enabled;

    public static FeatureSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
