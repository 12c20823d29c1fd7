package app.nativead;

import ad.manager.core.AdSlot;

/** The second native type, loaded and destroyed as the first. */
public class NativeAdManager2 extends NativeAdManager {

    public void loadAd(AdSlot slot) {
        loadNativeAdvanceAd(slot);
    }

    public void destroyAd(AdSlot slot) {
        destroyNativeAdvanceAd(slot);
    }
}
