// Stand-in for the heytap ad SDK's banner listener.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    void onAdReady();

    void onAdShow();
}
