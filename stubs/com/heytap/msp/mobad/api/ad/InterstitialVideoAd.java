// Stand-in for the heytap ad SDK's interstitial video: an interstitial whose video completes 5 s after it shows.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public final class InterstitialVideoAd extends InterstitialAd {

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        setAdListener(listener);
    }

    @Override
    void onShown() {
        super.onShown();
        AdWindow.postDelayed(((IInterstitialVideoAdListener) listener)::onVideoPlayComplete, AdWindow.PLAY_MILLIS);
    }
}
