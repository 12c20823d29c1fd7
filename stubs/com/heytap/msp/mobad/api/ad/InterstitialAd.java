// Stand-in for the heytap ad SDK's interstitial: load answers onAdReady; show opens a dialog (onAdShow), closing it answers onAdClose.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    final Activity activity;
    final String posId;
    IInterstitialAdListener listener;
    final AdWindow window = new AdWindow();

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers after one main-looper post, with no ad request; an empty position id fails with code
     * -1.
     */
    public void loadAd() {
        AdWindow.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no position id");
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        window.show(activity, AdWindow.adView(activity, "Ad " + posId, v -> listener.onAdClick()),
                this::onShown, listener::onAdClose);
    }

    void onShown() {
        listener.onAdShow();
    }

    public void destroyAd() {
        window.release();
    }
}
