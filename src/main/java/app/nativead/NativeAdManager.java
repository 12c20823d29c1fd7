/*
 * Starts one SDK native ad per slot and keeps it by slot id until it fails or is destroyed. On
 * success, a splash-type slot receives a binder wrapping the first returned ad, and the slot is
 * marked loaded. On failure, the entry is dropped and the error is reported.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.List;

import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.core.nativead.AdData;

/**
 * Loads native ads: the material goes to the slot's binder, which the self-rendered ad view registers.
 */
public class NativeAdManager {
    /**
     * Keyed by slot id. A failed load removes its entry, and a destroy both destroys the ad and
     * removes it.
     */
    private final SparseArray<NativeAd> ads = new SparseArray<>();

    public void loadNativeAdvanceAd(final AdSlot slot) {
        Activity activity = AdManager.getManager().getCurrentActivity();
        // Uses the activity in front as the SDK context, falling back to the application when none
        // is current.
        Context context = activity != null ? activity : AdManager.getManager().getApplication();
        slot.startLoad();
        NativeAd ad = new NativeAd(context, slot.getCodeId(), new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                // Only splash AdData slots get a binder. Other slot types are still marked loaded
                // below.
                if (slot instanceof app.ad.manager.splash.AdData) {
                    ((app.ad.manager.splash.AdData) slot).setBinder(new NativeAdBinder(NativeAdManager.this, slot, new AdData(list.get(0))));
                }
                slot.onLoaded();
            }

            @Override
            public void onAdFailed(int code, String message) {
                ads.remove(slot.getSlotId());
                slot.reportError(NativeAdManager.class.getSimpleName(), slot.getCodeId(), String.valueOf(code), message);
            }
        });
        // Stored before loadAd, so a failure callback, even one fired during loadAd, finds the
        // entry to remove.
        ads.put(slot.getSlotId(), ad);
        ad.loadAd();
    }

    public void destroyNativeAdvanceAd(AdSlot slot) {
        NativeAd ad = ads.get(slot.getSlotId());
        if (ad != null) {
            ad.destroyAd();
            ads.remove(slot.getSlotId());
        }
        // Runs whether or not an ad was stored for the slot.
        slot.release();
    }
}
