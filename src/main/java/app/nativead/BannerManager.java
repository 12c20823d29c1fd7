/*
 * Creates one platform BannerAd per ad slot, wraps its view in a FrameLayout attached to the host,
 * and loads it, keeping ad and container in two SparseArrays keyed by slot id. The listener
 * reports load, show, click, close and failure to the tracker and the slot, and close and failure
 * both end in releaseAd, which detaches the container and destroys the ad. A shared busy flag
 * stops a second banner from being attached while one is live; close and a failure carrying an
 * error code clear it.
 */
package app.nativead;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import app.tracking.AdTracker;
import app.boot.config.setup.report.AppHolder;
import app.assetcache.LogHelper;
import app.assetcache.CacheHub;
import sdk.core.util.common.display.DimensionUtils;
import core.ads.common.util.view.ViewHelper;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import app.core.device.crypto.DecryptKt;
import core.security.text.codec.strings.StringDecoder;

/**
 * 横幅广告管理器。
 */
public class BannerManager {

    /**
     * An entry is added on every showBanner call, even when the ad is never loaded, and is removed
     * only by releaseAd.
     */
    private SparseArray<BannerAd> bannerAds = new SparseArray<>();
    /**
     * Holds entries only for banners that passed the busy check and were bound to the host.
     */
    private SparseArray<View> adContainers = new SparseArray<>();
    /**
     * Set when a banner is attached and again when it shows; while true, showBanner registers the
     * new ad but neither attaches nor loads it.
     */
    private boolean busy;

    /**
     * Detaches the container before destroying the ad and removes each entry, so a repeated call
     * for the same id does nothing; an exception from destroyAd is swallowed and the entry is
     * still removed.
     */
    private void releaseAd(int id) {
        View view = adContainers.get(id);
        if (view != null) {
            ViewHelper.removeView(view);
            adContainers.remove(id);
        }
        BannerAd banner = bannerAds.get(id);
        if (banner != null) {
            try {
                banner.destroyAd();
            } catch (Exception ignored) {
            }
            bannerAds.remove(id);
        }
    }

    public void releaseBanner(AdSlot slot) {
        releaseAd(slot.getId());
    }

    public void showBanner(final AdSlot slot, final ActivityHost host) {
        String adCode = slot.getCodeId();
        BannerAd bannerAd = new BannerAd(host.getContext(), adCode);

        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdClick() {
                LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 163), DecryptKt.decrypt2(new byte[]{}, 214));
                AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decrypt(new byte[]{}, 187), slot);
                slot.recordClick();
            }

            @Override
            public void onAdClose() {
                BannerManager.this.busy = false;
                AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decrypt2(new byte[]{}, 55), slot);
                BannerManager.this.onBannerClosed(slot);
            }

            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                String logMessage = DecryptKt.decrypt2(new byte[]{}, 127) + errorCode + StringDecoder.decrypt(new byte[]{}, 82) + errorMessage;
                LogHelper.logDebugMessage(DecryptKt.decrypt2(new byte[]{}, 54), logMessage);
                AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decrypt(new byte[]{}, 38), slot);

                // Busy is cleared before the release so that the next showBanner can attach a new
                // banner.
                BannerManager.this.busy = false;
                BannerManager.this.releaseAd(slot.getId());
                slot.reportError(DecryptKt.decrypt2(new byte[]{}, 30), "", String.valueOf(errorCode), errorMessage);
            }

            @Override
            public void onAdReady() {
                LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 235), StringDecoder.decrypt(new byte[]{}, 209));
                AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decrypt(new byte[]{}, 124), slot);
                slot.onReady();
            }

            @Override
            public void onAdShow() {
                BannerManager.this.busy = true;
                LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 175), DecryptKt.decrypt2(new byte[]{}, 68));

                // 先隐藏再延迟显示，触发容器重新布局
                final View adView = adContainers.get(slot.getId());
                // The container is captured here, so the delayed Runnable re-shows this same view
                // even if the slot is released within the 50 ms.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    CacheHub.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }, 50L);
                }

                AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decrypt(new byte[]{}, 7), slot);
                slot.recordShow();
                slot.markShown();
            }
        });

        // Stored before the null and busy checks, so a banner skipped below can still be destroyed
        // through releaseBanner.
        bannerAds.put(slot.getId(), bannerAd);
        View bannerView = bannerAd.getAdView();

        if (bannerView != null && !busy) {
            busy = true;
            FrameLayout container = new FrameLayout(host.getContext());
            int layoutType = slot.getLayoutType();
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 71), DecryptKt.decrypt2(new byte[]{}, 123) + layoutType);
            // Layout type 0 fixes the height at 55 dp converted to pixels, any other value uses
            // WRAP_CONTENT, and the width always fills the container.
            int height = layoutType == 0 ? DimensionUtils.dpToPx(host.getContext(), 55.0F) : FrameLayout.LayoutParams.WRAP_CONTENT;
            container.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            adContainers.put(slot.getId(), container);

            // The container is bound and recorded before loadAd, so onAdShow can find it by slot
            // id.
            host.bindView(container, StringDecoder.decrypt(new byte[]{}, 35));
            LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 193), StringDecoder.decrypt(new byte[]{}, 167));
            AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decrypt(new byte[]{}, 37), slot);
            bannerAd.loadAd();
        }
    }

    /**
     * Also reached from onAdClose; the release runs before notifyClosed, so the slot is told only
     * after its view is detached.
     */
    public void onBannerClosed(AdSlot slot) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 233), DecryptKt.decrypt2(new byte[]{}, 108));
        releaseAd(slot.getId());
        busy = false;
        slot.notifyClosed();
    }

    /**
     * Touches neither the maps nor the busy flag, so releaseBanner is still needed to free the
     * banner itself.
     */
    public void stopBanner(AdSlot slot) {
        slot.hide();
        slot.destroy();
    }
}
