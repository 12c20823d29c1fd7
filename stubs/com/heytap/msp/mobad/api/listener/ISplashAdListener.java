// Stand-in for the heytap ad SDK's splash listener.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String transportData);

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdDismissed();
}
