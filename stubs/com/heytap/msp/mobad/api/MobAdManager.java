// Stand-in for the OPPO/heytap ad SDK's entry point: init answers on the main looper, onSuccess, or onFailed without a context.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.AdWindow;
import com.heytap.msp.mobad.api.listener.IInitListener;

public final class MobAdManager {
    private static final MobAdManager instance = new MobAdManager();

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        AdWindow.post(() -> {
            if (context == null) {
                listener.onFailed("no context");
            } else {
                listener.onSuccess();
            }
        });
    }
}
