// Stand-in for the heytap ad SDK's banner: a plain view with a close mark; load answers onAdReady then onAdShow.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public final class BannerAd {
    private final Context context;
    private final String posId;
    private IBannerAdListener listener;
    private LinearLayout adView;
    private boolean destroyed;

    public BannerAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new LinearLayout(context);
            adView.addView(AdWindow.adView(context, "Ad " + posId, v -> listener.onAdClick()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            adView.addView(AdWindow.adView(context, "×", v -> listener.onAdClose()));
        }
        return adView;
    }

    /**
     * Answers after one post to the main looper, with no ad request; an empty position id fails
     * with code -1, otherwise onAdReady and onAdShow follow.
     */
    public void loadAd() {
        AdWindow.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no position id");
            } else {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
