// Stand-in for the heytap ad SDK's reward video parameters.
package com.heytap.msp.mobad.api.params;

public final class RewardVideoAdParams {

    public static final class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
