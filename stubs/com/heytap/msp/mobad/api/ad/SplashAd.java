// Stand-in for the heytap ad SDK's splash: made, it shows a dialog with the ad over the given bottom area
// (onAdShow) and dismisses itself after 5 s or on back (onAdDismissed).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private final AdWindow window = new AdWindow();

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        AdWindow.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no position id");
                return;
            }
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(AdWindow.adView(activity, "Ad " + posId, v -> listener.onAdClick()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            if (params.bottomArea != null) {
                content.addView(params.bottomArea);
            }
            window.show(activity, content, () -> {
                listener.onAdShow(posId);
                AdWindow.postDelayed(window::dismiss, AdWindow.PLAY_MILLIS);
            }, listener::onAdDismissed);
        });
    }

    public void destroyAd() {
        window.release();
    }
}
