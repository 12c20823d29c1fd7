package app.nativead;

import android.app.Activity;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import app.tracking.AdTracker;
import ad.manager.core.AdManager;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import app.assetcache.LogHelper;
import app.core.device.crypto.DecryptKt;
import ad.core.device.crypto.text.StringDecoder;

/**
 * Manages the lifecycle of interstitial ads for an AdSlot
 * (i.e. cache of AdSlot ids to loaded MSP InterstitialAd objects)
 */
public class InterstitialAdCache {

    private SparseArray<InterstitialAd> ads = new SparseArray<>();

    /**
     * Destroy cached interstitial ad and remove it from collection
     */
    private void destroyAdAt(int adId) {
        InterstitialAd ad = ads.get(adId);
        ads.remove(adId);

        if (ad != null) {
            try {
                ad.destroyAd();
            } catch (Exception e) {
                /* do nothing */
            }
        }
    }

    /**
     * Destroy the cached interstitial ad of the given cache
     */
    public static void destroyCachedAd(InterstitialAdCache cache, int adId) {
        cache.destroyAdAt(adId);
    }

    /**
     * Close and destroy loaded interstitial (if any)
     */
    public void closeAd(AdSlot slotAd) {
        // Destroy the ad
        destroyAdAt(slotAd.getAdId());
    }

    /**
     * Show an ad
     */
    public void showAd(AdSlot slotAd, final ActivityHost host) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 115),
                DecryptKt.decode(new byte[]{}, 123));

        // Get ad object
        final InterstitialAd ad = ads.get(slotAd.getAdId());

        // If the ad is null (not loaded) or if there is no activity then an
        // error has occurred
        if (ad == null || host == null || host.getActivity() == null) {
            slotAd.showError(StringDecoder.decode(new byte[]{}, 176),
                    DecryptKt.decode(new byte[]{}, 101), "", "");
            return;
        }

        host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showAd();
            }
        });
    }

    /**
     * Marks the slotAd complete and closed, then destroys its ad
     */
    public void onAdComplete(AdSlot slotAd) {

        LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 205),
                DecryptKt.decode(new byte[]{}, 98));

        slotAd.markComplete();
        slotAd.markClosed();

        destroyAdAt(slotAd.getAdId());
    }

    /**
     * Starts loading an ad
     */
    public void loadAd(final AdSlot slotAd) {

        final String placement = slotAd.getPlacement();
        final Activity hostActivity = AdManager.getManager().getCurrentActivity();

        if (hostActivity == null) {
            slotAd.reportError(DecryptKt.decode(new byte[]{}, 74),
                    StringDecoder.decode(new byte[]{}, 125), "", "");
            return;
        }

        AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 45), slotAd);

        // Create interstitial ad
        final InterstitialAd ad = new InterstitialAd(hostActivity, placement);
        ad.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 68),
                        StringDecoder.decode(new byte[]{}, 108));
                AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 20), slotAd);
                slotAd.markReady();
                slotAd.notifyReady();
            }

            @Override
            public void onAdShow() {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 78),
                        StringDecoder.decode(new byte[]{}, 227));
                AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 39), slotAd);
                slotAd.markShown();
            }

            @Override
            public void onAdFailed(String message) {

            }

            @Override
            public void onAdFailed(int errorCode, String message) {

                String errorMsg = DecryptKt.decode(new byte[]{}, 136) + errorCode
                        + StringDecoder.decode(new byte[]{}, 75) + message;
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 36), errorMsg);

                destroyCachedAd(InterstitialAdCache.this, slotAd.getAdId());
                AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 11), slotAd);

                // Unable to load ad, report the error
                slotAd.reportError(StringDecoder.decode(new byte[]{}, 66), "", String.valueOf(errorCode), message);
            }

            @Override
            public void onAdClick() {
                LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 147),
                        StringDecoder.decode(new byte[]{}, 70));
                AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 135), slotAd);
                //record the click on this object
                slotAd.recordClick();
            }

            @Override
            public void onAdClose() {
                if (hostActivity != null) AdTracker.clear(hostActivity);
                AdTracker.track(hostActivity, DecryptKt.decode(new byte[]{}, 238), slotAd);
                onAdComplete(slotAd);
            }
        });

        ad.loadAd();

        // Cache the interstitial ad by slot id
        ads.put(slotAd.getAdId(), ad);
    }
}
