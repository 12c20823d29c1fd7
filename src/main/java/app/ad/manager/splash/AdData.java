package app.ad.manager.splash;

import ad.manager.core.AdSlot;
import app.nativead.NativeAdBinder;

/**
 * A self-rendered (native) ad position: its slot, and the binder of the material once it is loaded.
 */
public class AdData extends AdSlot {
    private NativeAdBinder binder;

    public AdData(String type, String appId, String codeId) {
        super(type, appId, codeId);
    }

    public NativeAdBinder getBinder() {
        return binder;
    }

    public void setBinder(NativeAdBinder binder) {
        this.binder = binder;
    }
}
