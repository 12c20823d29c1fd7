/*
 * Creates, stores, shows and releases interstitial video ads, keyed by each slot's ad id. loadAd
 * builds an ad on the current activity with a listener, stores it in the sparse array and starts
 * loading. showAd later looks the ad up by the same id and shows it, so loadAd must come first.
 * The SDK callbacks log, track and update the slot, and release the stored ad on close or on a
 * coded failure. Two flags are shared by the callbacks, showAd, onAdComplete and
 * showPendingMessage, which logs one message and clears its flag.
 */
package app.nativead;

import android.app.Activity;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

import app.tracking.AdTracker;
import app.assetcache.LogHelper;
import app.boot.config.setup.report.AppHolder;
import app.stat.report.AdReportHelper;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class InterstitialAdManager {
    /**
     * Maps an ad id to its ad; destroyAd removes entries, so an id is absent before loadAd or
     * after release.
     */
    private SparseArray<InterstitialVideoAd> ads = new SparseArray<>();
    /**
     * Set true by onAdShow through setAdShown; cleared on close, by onAdComplete and by
     * showPendingMessage.
     */
    private boolean adShown;
    /**
     * Set only when showAd finds a stored ad; cleared by showPendingMessage's second branch and by
     * onAdComplete.
     */
    private boolean showRequested;

    private void destroyAd(int adId) {
        InterstitialVideoAd interstitialVideoAd = ads.get(adId);
        if (interstitialVideoAd != null) {
            // The entry is removed before the SDK destroy call, so the map is already cleared even
            // if that call throws; an unknown id does nothing.
            ads.remove(adId);
            try {
                interstitialVideoAd.destroyAd();
            } catch (Exception ignored) {
            }
        }
    }

    public void showPendingMessage() {
        String title, content;
        // Outside the foreground state it returns with both flags untouched, so a later call can
        // still log.
        if (AppHolder.getInstance().getCurrentState() != AppHolder.getInstance().getForegroundState()) {
            return;
        }
        // adShown wins when both flags are set: with both true, the first call logs this pair and
        // clears only adShown, and a second call logs the other pair and clears showRequested.
        if (adShown) {
            adShown = false;
            title = DecryptKt.decrypt2(new byte[]{}, 112);
            content = StringDecoder.decrypt(new byte[]{}, 35);
        } else if (showRequested) {
            showRequested = false;
            adShown = false;
            title = StringDecoder.decrypt(new byte[]{}, 237);
            content = DecryptKt.decrypt2(new byte[]{}, 134);
        } else {
            return;
        }
        LogHelper.logDebugDetail(title, content);
    }

    public void destroyAdFor(AdSlot adSlot) {
        destroyAd(adSlot.getAdId());
    }

    public void loadAd(final AdSlot slot) {
        String message = StringDecoder.decrypt(new byte[]{}, 67) + slot.getAdId();
        LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 128), message);
        final Activity currentActivity = AdManager.getInstance().getCurrentActivity();
        // Without a current activity no ad is created; the slot gets an event report and nothing
        // is stored.
        if (currentActivity == null) {
            slot.reportEvent(DecryptKt.decrypt2(new byte[]{}, 126), StringDecoder.decrypt(new byte[]{}, 168), "", "");
            return;
        }
        AdTracker.track(currentActivity, StringDecoder.decrypt(new byte[]{}, 151), slot);
        InterstitialVideoAd interstitialVideoAd = new InterstitialVideoAd(currentActivity, slot.getPlacementId(), new IInterstitialVideoAdListener() {
            @Override
            public void onAdClick() {
                LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 144), DecryptKt.decrypt2(new byte[]{}, 44));
                AdTracker.track(currentActivity, DecryptKt.decrypt2(new byte[]{}, 205), slot);
                slot.recordClick();
            }

            @Override
            public void onAdClose() {
                LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 32), DecryptKt.decrypt2(new byte[]{}, 86));
                // On close the stored ad is dropped through the static helpers, then the slot is
                // closed and released in that order.
                setAdShown(InterstitialAdManager.this, false);
                releaseAd(InterstitialAdManager.this, slot.getAdId());
                AdTracker.track(currentActivity, StringDecoder.decrypt(new byte[]{}, 110), slot);
                slot.close();
                slot.release();
            }

            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdFailed(int code, String message) {
                String logMessage = DecryptKt.decrypt2(new byte[]{}, 117) + slot.getName() + StringDecoder.decrypt(new byte[]{}, 186) + code + DecryptKt.decrypt2(new byte[]{}, 119) + message;
                LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 153), logMessage);
                // After a coded failure the entry is gone, so a later showAd for this id reports a
                // failure instead of showing.
                releaseAd(InterstitialAdManager.this, slot.getAdId());
                AdTracker.track(currentActivity, DecryptKt.decrypt2(new byte[]{}, 18), slot);
                slot.reportEvent(StringDecoder.decrypt(new byte[]{}, 49), "", String.valueOf(code), message);
            }

            @Override
            public void onAdReady() {
                LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 44), DecryptKt.decrypt2(new byte[]{}, 79));
                AdTracker.track(currentActivity, DecryptKt.decrypt2(new byte[]{}, 209), slot);
                // The slot is marked ready before its ready notification is sent.
                slot.markReady();
                slot.notifyReady();
            }

            @Override
            public void onAdShow() {
                LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 65), DecryptKt.decrypt2(new byte[]{}, 254));
                setAdShown(InterstitialAdManager.this, true);
                // Copies the slot's retry count into static report fields at show time.
                AdReportHelper.retryCount = slot.getRetryCount();
                AdReportHelper.pendingEvent = StringDecoder.decrypt(new byte[]{}, 186);
                AdTracker.track(currentActivity, StringDecoder.decrypt(new byte[]{}, 77), slot);
                slot.markShown();
            }

            @Override
            public void onVideoPlayComplete() {
                LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 75), DecryptKt.decrypt2(new byte[]{}, 237));
                AdTracker.track(currentActivity, DecryptKt.decrypt2(new byte[]{}, 228), slot);
            }
        });
        // Stored before loading starts, so the close and failure callbacks can find and release it
        // by id.
        ads.put(slot.getAdId(), interstitialVideoAd);
        interstitialVideoAd.loadAd();
    }

    /**
     * Resets both flags in every case; a null slot only resets flags and destroys nothing.
     */
    public void onAdComplete(AdSlot adSlot) {
        showRequested = false;
        adShown = false;
        if (adSlot != null) {
            destroyAd(adSlot.getAdId());
            adSlot.close();
            adSlot.release();
        }
    }

    public void showAd(AdSlot slot) {
        String message = DecryptKt.decrypt2(new byte[]{}, 13) + slot.getAdId();
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 121), message);
        InterstitialVideoAd interstitialVideoAd = ads.get(slot.getAdId());
        // Only checks that an ad is stored, not whether onAdReady has fired.
        if (interstitialVideoAd != null) {
            showRequested = true;
            interstitialVideoAd.showAd();
            return;
        }
        // Reached when loadAd never ran for this id or the ad was already released.
        slot.reportFailure(StringDecoder.decrypt(new byte[]{}, 180), StringDecoder.decrypt(new byte[]{}, 31), "", "");
    }

    /**
     * Static entry point used by the anonymous listener to release an ad on its manager.
     */
    public static void releaseAd(InterstitialAdManager manager, int adId) {
        manager.destroyAd(adId);
    }
    
    /**
     * Returns the value it was given.
     */
    public static boolean setAdShown(InterstitialAdManager manager, boolean adShown) {
        manager.adShown = adShown;
        return adShown;
    }
}
