package app.core.util.runtime.config;

import app.config.remote.RemoteConfig;
import app.core.device.crypto.DecryptKt;

/**
 * Ad settings that the remote config gives.
 */
public class AdSettings {
    private static final AdSettings instance = new AdSettings();

    public static AdSettings getInstance() {
        return instance;
    }

    /** The banner's close button: 0 (the default) the corner one, else the one beside the frame. */
    public int getCloseStyle() {
        try {
            return Integer.parseInt(RemoteConfig.getValue(DecryptKt.decrypt2(new byte[]{}, 129)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
