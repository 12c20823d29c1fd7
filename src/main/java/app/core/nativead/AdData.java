package app.core.nativead;

/**
 * A loaded native ad: the SDK's material.
 */
public class AdData {
    private final Object nativeAdData;

    public AdData(Object nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public Object getNativeAdData() {
        return nativeAdData;
    }
}
