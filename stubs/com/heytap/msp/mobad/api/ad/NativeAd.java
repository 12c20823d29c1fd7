// Stand-in for the heytap ad SDK's native ad loader: load answers one material named after the position.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.Collections;

public final class NativeAd {
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdWindow.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no position id");
                return;
            }
            listener.onAdSuccess(Collections.singletonList(new INativeAdData() {
                @Override
                public String getTitle() {
                    return "Ad " + posId;
                }

                @Override
                public String getDesc() {
                    return "Native ad for position " + posId;
                }

                @Override
                public void onAdShow(View view) {
                    Log.i("NativeAd", "show " + posId);
                }

                @Override
                public void onAdClick(View view) {
                    Log.i("NativeAd", "click " + posId);
                }
            }));
        });
    }

    public void destroyAd() {
    }
}
