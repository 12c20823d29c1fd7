// Stand-in for the heytap ad SDK's interstitial listener.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdClose();
}
