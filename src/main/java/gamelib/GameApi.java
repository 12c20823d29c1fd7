package gamelib;

import gamelib.api.IRewardCall;

/**
 * The game's ad calls, as SdkActivity makes them.
 */
public final class GameApi {

    public static void postShowVideo(IRewardCall call, String viewTag) {
    }

    public static boolean isVideoReady() {
        return false;
    }

    public static void postShowBanner() {
    }

    public static void hiddenBanner() {
    }
}
