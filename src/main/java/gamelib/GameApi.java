package gamelib;

import ad.manager.core.AdErrorInfo;
import ad.manager.core.AdManager;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot;
import app.assetcache.CacheHub;
import app.sdk.ad.core.AdState;
import gamelib.api.IRewardCall;

/**
 * The game's ad calls, handed to the ad manager.
 */
public final class GameApi {

    /** Shows the reward video; when it closes or fails the call learns whether the player earned the reward, and the next one loads. */
    public static void postShowVideo(final IRewardCall call, final String viewTag) {
        final AdSlot slot = AdManager.getManager().getSlot(AdSlot.TYPE_REWARD);
        slot.setListener(new AdManager2.AdListener() {
            @Override
            public void onAdShown(AdSlot adSlot) {
            }

            @Override
            public void onAdHidden(AdSlot adSlot) {
            }

            @Override
            public void onAdStateChanged(AdSlot adSlot, AdState state, AdErrorInfo errorInfo) {
                if (state == AdState.STATE_CLOSE || state == AdState.STATE_ERROR) {
                    slot.setListener(null);
                    call.onReward(adSlot.isRewarded(), viewTag);
                    // after the manager has let the closed ad go
                    CacheHub.post(() -> AdManager.getManager().load(adSlot));
                }
            }

            @Override
            public void onAdEvent(AdSlot adSlot, int event) {
            }
        });
        AdManager.getManager().show(slot);
    }

    public static boolean isVideoReady() {
        return AdManager.getManager().getSlot(AdSlot.TYPE_REWARD).isReady();
    }

    public static void postShowBanner() {
        AdManager.getManager().show(AdManager.getManager().getSlot(AdSlot.TYPE_BANNER));
    }

    public static void hiddenBanner() {
        AdManager.getManager().close(AdManager.getManager().getSlot(AdSlot.TYPE_BANNER));
    }
}
