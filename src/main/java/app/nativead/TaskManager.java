/*
 * Routes ad slots to one manager per ad format by comparing each slot's type with decoded constant
 * strings, and holds exactly one instance of each manager per TaskManager. Loads go through
 * enqueueTask, shows through dispatchTask(slot, host), releases through dispatchTask(slot), and
 * closes through closeAd. If the SDK is not yet initialized, enqueueTask parks the slot in
 * pendingItems, and flushPending replays every parked slot once initialization succeeds. The
 * submitRequest overloads start initialization themselves and then load either a splash or a
 * native advance ad, chosen by the name argument.
 */
package app.nativead;

import android.util.SparseArray;

import java.util.HashMap;

import ad.manager.core.AdManager;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import ad.manager.core.PageView;
import app.ads.mobad.AdInitManager;
import app.assetcache.LogHelper;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;
import app.tracking.AdTracker;

/**
 *
 * 任务管理器，负责调用不同广告的方法之类
 */
public class TaskManager {

    /**
     * Created by the first getInstance call; the public constructor can still create separate
     * instances, each with its own managers and pending cache.
     */
    private static TaskManager instance;
    private RewardVideoManager rewardVideoManager;
    private NativeAdManager nativeAdManager;
    private InterstitialAdManager interstitialAdManager;
    private NativeAdManager2 nativeAdManager2;
    private BannerManager bannerManager;
    private InterstitialAdCache interstitialAdCache;
    private SplashAdController splashAdController;
    /**
     * Slots waiting for SDK initialization, keyed by their request id, so a second slot with the
     * same id replaces the first.
     */
    private SparseArray<AdSlot> pendingItems;

    /**
     * Every manager is created once here and lives as long as this TaskManager.
     */
    public TaskManager() {
        rewardVideoManager=new RewardVideoManager();
        nativeAdManager =new NativeAdManager();
        interstitialAdManager =new InterstitialAdManager();
        nativeAdManager2=new NativeAdManager2();
        bannerManager =new BannerManager();
        interstitialAdCache =new InterstitialAdCache();
        splashAdController =new SplashAdController();
        pendingItems=new SparseArray<>();
    }

    /**
     * Checks for an existing instance and creates one without locking, then returns the shared
     * instance.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }

        return instance;
    }
    /**
     * 主动请求广告
     */
    public void submitRequest(String type, String appId, String codeId, final String name) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 37), DecryptKt.decode(new byte[]{}, 221));
        // Five parameters go into the new slot; the last one is a fixed decoded value rather than
        // an argument.
        HashMap<String, String> adParams = new HashMap<>();
        adParams.put(DecryptKt.decode(new byte[]{}, 168), type);
        adParams.put(DecryptKt.decode(new byte[]{}, 182), appId);
        adParams.put(DecryptKt.decode(new byte[]{}, 202), codeId);
        adParams.put(StringDecoder.decode(new byte[]{}, 54), name);
        adParams.put(DecryptKt.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 214));
        final AdSlot slot = new AdSlot(adParams);
        // Only onSuccess is handled here, so the slot is loaded only after initialization reports
        // success for this appId.
        AdInitManager.getInstance().initWithCallback(appId, AdManager.getInstance().getApplication(), new AdInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 75));
                // name must be non-null or equals throws; a match with the decoded constant loads
                // a splash with no host, and any other name loads a native advance ad.
                if (name.equals(DecryptKt.decode(new byte[]{}, 239))) {
                    splashAdController.load(slot, null);
                } else {
                    nativeAdManager.loadNativeAdvanceAd(slot);
                }
            }

        });

    }
    /**
     * 负责检查SDK初始化情况，完成后请求待处理的广告
     * @param pageView
     */
    public void flushPending(PageView pageView) {
        LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 5));
        AdInitManager.getInstance().initWithCallback(pageView.getAppId(), AdManager.getInstance().getApplication(), new AdInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 71), DecryptKt.decode(new byte[]{}, 136));
                // Each non-null pending slot goes back through enqueueTask, and the cache is then
                // cleared so no slot is replayed twice; for example, pending slots with ids 3 and
                // 7 give two enqueueTask calls and leave size 0.
                if(getPendingItems(TaskManager.this).size()>0) {
                    for (int i = 0; i < getPendingItems(TaskManager.this).size(); i++) {
                        if (getPendingItems(TaskManager.this).valueAt(i) != null) {
                            enqueueTask((AdSlot) getPendingItems(TaskManager.this).valueAt(i));
                        }
                    }
                    getPendingItems(TaskManager.this).clear();
                }
            }
        });
    }
    /**
     * 用已有的广告位请求广告
     */
    public void submitRequest(final AdSlot slot, final String name) {
        // Same flow as the other overload, but the appId and every other parameter come from the
        // existing slot.
        AdInitManager.getInstance().initWithCallback(slot.getAppId(), AdManager.getInstance().getApplication(), new AdInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 174), DecryptKt.decode(new byte[]{}, 177));
                if (name.equals(DecryptKt.decode(new byte[]{}, 239))) {
                    splashAdController.load(slot, null);
                } else {
                    nativeAdManager.loadNativeAdvanceAd(slot);
                }
            }
        });
    }
    /**
     * 按广告类型分发给对应的管理器
     * @param slot
     */
    public void dispatchTask(AdSlot slot) {
        // Releases the slot's ad in its format manager; type must be non-null, and a type matching
        // no branch does nothing.
        String type= slot.getType();
        String msg =StringDecoder.decode(new byte[]{}, 242)+type+DecryptKt.decode(new byte[]{}, 86)+slot.getAdId();
        LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 97),msg);
        if (type.equals(DecryptKt.decode(new byte[]{}, 219))) {
            rewardVideoManager.releaseAd(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 64))
                || type.equals(StringDecoder.decode(new byte[]{}, 91))
                || type.equals(DecryptKt.decode(new byte[]{}, 150))
                || type.equals(DecryptKt.decode(new byte[]{}, 234))) {
            // Four different type strings share the native advance manager, the same four that
            // enqueueTask loads through it.
            nativeAdManager.destroyNativeAdvanceAd(slot);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 37))) {
            bannerManager.releaseBanner(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 157))) {
            interstitialAdCache.closeAd(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 115))) {
            nativeAdManager2.destroyAd(slot);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 159))) {
            interstitialAdManager.destroyAdFor(slot);
        }
    }
    /**
     * 广告调用showXX的时候要调用该方法
     * @param slot
     * @param host
     */
    public void dispatchTask(AdSlot slot, ActivityHost host) {

        // Shows an already requested ad; most branches pass the host, but the interstitial
        // manager's showAd takes only the slot.
        String type= slot.getType();
        String msg =DecryptKt.decode(new byte[]{}, 85)+type+StringDecoder.decode(new byte[]{}, 230)+slot.getAdId();
        LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 59),msg);
        if (type.equals(DecryptKt.decode(new byte[]{}, 219))) {
            rewardVideoManager.showAd(slot,host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 17))) {
            // The splash ad is actually loaded here, with the host, because enqueueTask only marks
            // splash slots as loaded.
            splashAdController.load(slot, host);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 37))) {
            bannerManager.showBanner(slot, host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 157))) {
            interstitialAdCache.showAd(slot, host);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 159))) {
            interstitialAdManager.showAd(slot);
        }
    }

    /**
     * Forwards the resume event to the reward video, interstitial, and splash managers in that
     * order; the other managers are not notified.
     */
    public void onResume() {
        rewardVideoManager.closeIfPending();
        interstitialAdManager.showPendingMessage();
        splashAdController.onResume();

    }

    /**
     * Handles a user or SDK close; types matching no branch are ignored.
     */
    public void closeAd(AdSlot slot) {
        String type= slot.getType();
        String msg =DecryptKt.decode(new byte[]{}, 227)+type+StringDecoder.decode(new byte[]{}, 31)+slot.getAdId();
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 69),msg);
        if (type.equals(DecryptKt.decode(new byte[]{}, 219))) {
            rewardVideoManager.destroyAd(slot);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 37))) {
            bannerManager.onBannerClosed(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 157))) {
            // Records a tracking event with the AppHolder application before telling the cache
            // that the ad is finished.
            AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decode(new byte[]{}, 79), slot);
            interstitialAdCache.onAdComplete(slot);

        } else if (type.equals(DecryptKt.decode(new byte[]{}, 159))) {
            // Same pattern as the cached interstitial branch, but with a different decoded event
            // name and manager.
            AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decode(new byte[]{}, 11), slot);
            interstitialAdManager.onAdComplete(slot);
        }
    }

    /**
     * 负责请求广告
     * @param slot
     */
    public void enqueueTask(AdSlot slot) {

        // A null slot is logged and dropped; nothing is cached for it.
        if (slot == null) {
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 49));
            return;
        }
        final String type= slot.getType();
        String msg =StringDecoder.decode(new byte[]{}, 14)+type;
        LogHelper.logDebugDetail(DecryptKt.decode(new byte[]{}, 160), msg);
        // SDK未初始化时先缓存，初始化后再请求
        if(!AdInitManager.getInstance().isInitialized()){
            // The slot waits here until a later flushPending call sees initialization succeed and
            // replays it.
            pendingItems.put(slot.getRequestId(), slot);
            return;
        }

        if (type.equals(StringDecoder.decode(new byte[]{}, 64))
                || type.equals(StringDecoder.decode(new byte[]{}, 91))
                || type.equals(DecryptKt.decode(new byte[]{}, 150))
                || type.equals(DecryptKt.decode(new byte[]{}, 234))) {
            nativeAdManager.loadNativeAdvanceAd(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 17))) {
            // A splash slot is marked started and finished at once without any network load; the
            // real load happens in dispatchTask(slot, host).
            slot.startLoad();
            slot.finishLoad();
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 159))) {
            interstitialAdManager.loadAd(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 157))) {
            interstitialAdCache.loadAd(slot);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 219))) {
            rewardVideoManager.requestAd(slot);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 115))) {
            nativeAdManager2.loadAd(slot);
        } else if (type.equals(DecryptKt.decode(new byte[]{}, 37))) {
            // For the banner type this calls stopBanner rather than a load method; the banner is
            // shown later through dispatchTask with a host.
            bannerManager.stopBanner(slot);
        }
    }


    /**
     * Returns a raw SparseArray, so callers such as flushPending cast each value back to AdSlot.
     */
    public static SparseArray getPendingItems(TaskManager manager){
        return manager.pendingItems;
    }

    /**
     * These static accessors take the manager explicitly and expose its internal managers
     * directly, not copies.
     */
    public static SplashAdController getSplashAdController(TaskManager manager){
        return manager.splashAdController;
    }
    public static NativeAdManager getNativeAdManager(TaskManager manager){
        return manager.nativeAdManager;
    }
}
