// Stand-in for the heytap ad SDK's splash parameters.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public final class SplashAdParams {
    public final long fetchTimeout;
    public final View bottomArea;

    SplashAdParams(long fetchTimeout, View bottomArea) {
        this.fetchTimeout = fetchTimeout;
        this.bottomArea = bottomArea;
    }

    public static final class Builder {
        private long fetchTimeout;
        private View bottomArea;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(fetchTimeout, bottomArea);
        }
    }
}
