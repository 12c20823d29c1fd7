package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xe.adapter.SplashAdAdapter;
import com.yx.hglxx.nearme.gamecenter.R;

import java.util.HashMap;

import app.ad.core.widget.AdData;
import app.ad.manager.core.AdPositionManager;
import app.assetcache.CacheHub;
import app.core.ad.manager.ActionEvent;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.DecryptKt;
import app.image.core.load.ConstantsHolder;
import app.sdk.ad.core.AdState;
import core.ads.common.util.view.ViewHelper;

/**
 * The ad framework's entry: the ad positions of the app (from its settings), the channel adapter
 * that loads and shows them, and the containers ads are put in on the current page.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private Application application;
    private SplashAdAdapter adapter;
    private final HashMap<String, AdSlot> slots = new HashMap<>();
    private boolean adapterStarted;
    private boolean enabled;
    private int displayMode;

    /** Loads a preloaded ad again once it has closed, after its manager has let the old one go. */
    private final AdManager2.AdListener reloader = new AdManager2.AdListener() {
        @Override
        public void onAdShown(AdSlot slot) {
        }

        @Override
        public void onAdHidden(AdSlot slot) {
            CacheHub.post(() -> load(slot));
        }

        @Override
        public void onAdStateChanged(AdSlot slot, AdState state, AdErrorInfo errorInfo) {
        }

        @Override
        public void onAdEvent(AdSlot slot, int event) {
        }
    };

    public static AdManager getInstance() {
        return instance;
    }

    public static AdManager getManager() {
        return instance;
    }

    /** Called by the application: positions for each ad type, then the adapter loads the ad source. */
    public void init(Application application) {
        this.application = application;
        String appId = application.getString(R.string.ad_app_id);
        slots.clear();
        addSlot(AdSlot.TYPE_SPLASH, appId, R.string.ad_pos_splash);
        addSlot(AdSlot.TYPE_BANNER, appId, R.string.ad_pos_banner);
        addSlot(AdSlot.TYPE_INTERSTITIAL, appId, R.string.ad_pos_interstitial);
        addSlot(AdSlot.TYPE_INTERSTITIAL_VIDEO, appId, R.string.ad_pos_interstitial_video);
        addSlot(AdSlot.TYPE_REWARD, appId, R.string.ad_pos_reward);
        AdSlot nativeSlot = new app.ad.manager.splash.AdData(AdSlot.TYPE_NATIVE, appId, application.getString(R.string.ad_pos_native));
        slots.put(nativeSlot.getType(), nativeSlot);
        AdPositionManager.getManager().register(nativeSlot);
        adapterStarted = false;
        adapter = new SplashAdAdapter();
        adapter.applicationOnCreate(application);
        adapter.loadAdSource(new PageView(appId));
    }

    private void addSlot(String type, String appId, int codeRes) {
        AdSlot slot = new AdSlot(type, appId, application.getString(codeRes));
        slots.put(type, slot);
        AdPositionManager.getManager().register(slot);
    }

    /** The first page starts the adapter, which loads the ads that are shown on demand. */
    public void onActivityCreated(Activity activity) {
        if (adapter == null || adapterStarted) {
            return;
        }
        adapterStarted = adapter.init(activity);
        for (String type : new String[]{AdSlot.TYPE_INTERSTITIAL, AdSlot.TYPE_INTERSTITIAL_VIDEO, AdSlot.TYPE_REWARD, AdSlot.TYPE_NATIVE}) {
            if (!AdSlot.TYPE_REWARD.equals(type)) {
                slots.get(type).setListener(reloader);
            }
            adapter.loadAD(slots.get(type));
        }
    }

    public void onActivityResumed(Activity activity) {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public SplashAdAdapter getAdapter() {
        return adapter;
    }

    public AdSlot getSlot(String type) {
        return slots.get(type);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return AppHolder.getInstance().getCurrentActivity();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public AdSlot getAdById(int id) {
        return AdPositionManager.getManager().getAdById(id);
    }

    /** Loads the slot again, e.g. after it was shown and closed. */
    public void load(AdSlot slot) {
        adapter.loadAD(slot);
    }

    /** Loads the slot; the listener hears how that load went. */
    public void load(AdSlot slot, ActionEvent.AdListener listener) {
        ActionEvent.getInstance().listenersById.put(slot.getId(), listener);
        load(slot);
    }

    /** The listener hears the loads, shows, clicks, closes and errors of the slots with the key (their position code). */
    public void setListener(String key, ActionEvent.AdListener listener) {
        ActionEvent.getInstance().listenersByKey.put(key, listener);
    }

    /** The ad info of an extra written as key=value pairs, or null when it has none. */
    public app.core.ad.manager.PageView buildAdInfo(String param) {
        app.core.ad.manager.PageView info = new app.core.ad.manager.PageView();
        return info.parse(param) ? info : null;
    }

    /** What a self-rendered ad slot shows (its image, page URLs and texts); null for the other slots. */
    public AdData createAdSource(AdSlot slot) {
        return slot instanceof AdData ? (AdData) slot : null;
    }

    /** Shows the slot on the current page. */
    public void show(AdSlot slot) {
        adapter.openAD(slot, this::getCurrentActivity);
    }

    public void close(AdSlot slot) {
        adapter.closeAD(slot);
    }

    /** Shows the ad whose id the pairs of an extra name. */
    public void showAd(String adPair) {
        HashMap<String, String> map = ConstantsHolder.parseExtras(adPair);
        AdSlot slot = map == null ? null : getAdById(Integer.parseInt(map.get(DecryptKt.decrypt2(new byte[]{}, 4))));
        if (slot != null) {
            show(slot);
        }
    }

    /** The container on the current page that holds the ads of the tag, along its bottom edge. */
    public ViewGroup getContainerFor(String tag) {
        ViewGroup content = getCurrentActivity().findViewById(android.R.id.content);
        View found = content.findViewWithTag(tag);
        if (found instanceof ViewGroup) {
            return (ViewGroup) found;
        }
        FrameLayout container = new FrameLayout(content.getContext());
        container.setTag(tag);
        content.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return container;
    }

    public void show(View view, String tag) {
        ViewHelper.removeView(view);
        getContainerFor(tag).addView(view);
    }
}
