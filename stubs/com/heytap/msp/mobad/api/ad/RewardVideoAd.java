// Stand-in for the heytap ad SDK's reward video: load answers onAdSuccess; the video plays 5 s in a dialog,
// then completes and rewards; closing the dialog answers onVideoPlayClose.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public final class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private final AdWindow window = new AdWindow();
    private long shownAt;
    private boolean closed;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        AdWindow.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no position id");
            } else {
                listener.onAdSuccess();
            }
        });
    }

    /**
     * No video plays: the dialog holds a plain view, and completion and reward come from a 5 s
     * timer unless it is closed first.
     */
    public void showAd() {
        window.show(context, AdWindow.adView(context, "Video " + posId, v -> listener.onAdClick(SystemClock.elapsedRealtime())), () -> {
            shownAt = SystemClock.elapsedRealtime();
            listener.onVideoPlayStart();
            AdWindow.postDelayed(() -> {
                if (!closed) {
                    listener.onVideoPlayComplete();
                    listener.onReward();
                }
            }, AdWindow.PLAY_MILLIS);
        }, () -> {
            closed = true;
            listener.onVideoPlayClose(SystemClock.elapsedRealtime() - shownAt);
        });
    }

    public void destroyAd() {
        closed = true;
        window.release();
    }
}
