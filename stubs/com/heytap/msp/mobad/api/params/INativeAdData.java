// Stand-in for the heytap ad SDK's native ad material.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    void onAdShow(View view);

    void onAdClick(View view);
}
