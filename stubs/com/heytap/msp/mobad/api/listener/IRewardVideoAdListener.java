// Stand-in for the heytap ad SDK's reward video listener.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick(long time);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... data);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long time);
}
