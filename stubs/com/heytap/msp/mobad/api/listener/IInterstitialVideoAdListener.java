// Stand-in for the heytap ad SDK's interstitial video listener.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
