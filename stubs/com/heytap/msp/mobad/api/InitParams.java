// Stand-in for the heytap ad SDK's init parameters.
package com.heytap.msp.mobad.api;

public final class InitParams {

    public static final class Builder {
        public InitParams build() {
            return new InitParams();
        }
    }
}
