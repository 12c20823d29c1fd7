/*
 * Tracks one ad position through loading, ready, shown, closed, released and failed. Its
 * parameters are kept in a string map under fixed keys. All four id getters return the same
 * number, which each instance takes from a counter shared by the class. Each transition first sets
 * the slot's fields and then reports through AdManager2, and many public methods are only other
 * names for the same transition.
 */
package ad.manager.core;

import java.util.HashMap;

import app.assetcache.LogHelper;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;
import app.sdk.ad.core.AdState;

/**
 * One ad position: its parameters (type, app id, position code, memo), what happened to it, and the
 * events it hands to {@link AdManager2} and to its own listener.
 */
public class AdSlot {
    /**
     * These codes reach onAdEvent through AdManager2.event, and each is sent by exactly one
     * method: for example, CLICK_EVENT comes from recordClick and CLOSE_EVENT from markClosed.
     */
    public static final int SHOW_EVENT = 1;
    public static final int CLICK_EVENT = 2;
    public static final int IMPRESSION_EVENT = 3;
    public static final int CLOSE_EVENT = 4;
    public static final int REWARD_EVENT = 5;
    public static final int ACTION_EVENT = 6;
    public static final int COMPLETE_EVENT = 7;

    // The ad types TaskManager routes by.
    public static final String TYPE_SPLASH = StringDecoder.decode(new byte[]{}, 17);
    public static final String TYPE_BANNER = DecryptKt.decode(new byte[]{}, 37);
    public static final String TYPE_INTERSTITIAL = StringDecoder.decode(new byte[]{}, 157);
    public static final String TYPE_INTERSTITIAL_VIDEO = DecryptKt.decode(new byte[]{}, 159);
    public static final String TYPE_REWARD = DecryptKt.decode(new byte[]{}, 219);
    public static final String TYPE_NATIVE = StringDecoder.decode(new byte[]{}, 64);

    public enum AdType {SHOW, IMPRESSION, CLICK, CLOSE, FAILED}

    /**
     * The counter is shared by every slot, so the first slot built gets id 1 and the next gets 2;
     * AdPositionManager uses these ids as its keys.
     */
    private static int nextId = 1;

    private final HashMap<String, String> params;
    private final int slotId;
    private AdManager2.AdListener listener;
    private AdState state = AdState.STATE_IDLE;
    private boolean loaded;
    private boolean rewarded;
    private int clicks;
    private int shows;
    /**
     * Counts the calls to startLoad and is never reset, so it already reads 1 during the first
     * load.
     */
    private int retryCount;

    public AdSlot(HashMap<String, String> params) {
        this.params = params;
        // Taking the lock on the class stops two slots built on different threads from getting the
        // same nextId.
        synchronized (AdSlot.class) {
            this.slotId = nextId++;
        }
    }

    /** A slot of the given type for the given app and position code, under the keys submitRequest writes. */
    public AdSlot(String type, String appId, String codeId) {
        this(new HashMap<>());
        // getType, getAppId and getCodeId read these same three keys back, so a change to a key
        // must be made on both sides.
        params.put(DecryptKt.decode(new byte[]{}, 168), type);
        params.put(DecryptKt.decode(new byte[]{}, 182), appId);
        params.put(DecryptKt.decode(new byte[]{}, 202), codeId);
    }

    public static void report(String tag, AdType type, String adId) {
        LogHelper.logDebugPair(tag, type + " " + adId);
    }

    public String getType() {
        return params.get(DecryptKt.decode(new byte[]{}, 168));
    }

    public String getAppId() {
        return params.get(DecryptKt.decode(new byte[]{}, 182));
    }

    public String getCodeId() {
        return params.get(DecryptKt.decode(new byte[]{}, 202));
    }

    public String getPlacementId() {
        return getCodeId();
    }

    public String getPlacement() {
        return getCodeId();
    }

    /** The slot's parameters, which the ad views and the image preloading also keep their values in. */
    public HashMap<String, String> getExtras() {
        return params;
    }

    public String getName() {
        return params.get(StringDecoder.decode(new byte[]{}, 54));
    }

    public int getSlotId() {
        return slotId;
    }

    public int getId() {
        return slotId;
    }

    public int getAdId() {
        return slotId;
    }

    public int getRequestId() {
        return slotId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getLayoutType() {
        return 0;
    }

    public AdState getState() {
        return state;
    }

    /** Loaded and not yet closed, released or failed. */
    public boolean isReady() {
        return loaded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public int getClicks() {
        return clicks;
    }

    public int getShows() {
        return shows;
    }

    public void setListener(AdManager2.AdListener listener) {
        this.listener = listener;
    }

    /**
     * The state is set before the listeners run, so a listener that calls getState sees the new
     * state.
     */
    private void changeState(AdState newState, AdErrorInfo errorInfo) {
        state = newState;
        AdManager2.getInstance().stateChanged(this, listener, newState, errorInfo);
    }

    private void event(int event) {
        AdManager2.getInstance().event(this, listener, event);
    }

    public void startLoad() {
        retryCount++;
        changeState(AdState.STATE_LOADING, null);
    }

    public void markReady() {
        loaded = true;
        // Clears the reward from any earlier show, so isRewarded speaks only for the ad that is
        // loaded now.
        rewarded = false;
        changeState(AdState.STATE_READY, null);
    }

    public void notifyReady() {
        // Only writes a log line; unlike markReady, it changes neither loaded nor state.
        LogHelper.logDebugDetail(getType(), "ready " + slotId);
    }

    public void onReady() {
        markReady();
    }

    public void onLoaded() {
        markReady();
    }

    public void finishLoad() {
        markReady();
    }

    public void markShown() {
        // Listeners see the steps in this order: the state becomes STATE_SHOW, then onAdShown
        // runs, then SHOW_EVENT is sent. The shows count is raised only by recordShow, not here.
        changeState(AdState.STATE_SHOW, null);
        AdManager2.getInstance().shown(this, listener);
        event(SHOW_EVENT);
    }

    public void onShown() {
        markShown();
    }

    public void notifyShown() {
        markShown();
    }

    public void recordShow() {
        shows++;
    }

    /** A show the SDK has not confirmed in time still counts as shown. */
    public void handleTimeout() {
        // Skipped when the slot is already shown, so a timeout that arrives after a real show does
        // not send onAdShown and SHOW_EVENT a second time.
        if (state != AdState.STATE_SHOW) {
            markShown();
        }
    }

    public void notifyImpression() {
        event(IMPRESSION_EVENT);
    }

    public void recordClick() {
        // The count is raised before the event is sent, so listeners see a total that includes
        // this click.
        clicks++;
        event(CLICK_EVENT);
    }

    public void onClick() {
        recordClick();
    }

    public void notifyClicked() {
        recordClick();
    }

    public void notifyAction() {
        event(ACTION_EVENT);
    }

    /** The video was watched through or rewarded: the player earns the reward. */
    public void finishPlayback() {
        rewarded = true;
        event(REWARD_EVENT);
    }

    public void markComplete() {
        event(COMPLETE_EVENT);
    }

    public void markClosed() {
        // A close can arrive through markClosed, notifyClosed or close. This guard makes repeated
        // closes silent, so AdManager's reloader, which runs on onAdHidden, does not queue the
        // same slot twice.
        if (state == AdState.STATE_CLOSE) {
            return;
        }
        // Cleared before the listeners run, so isReady is already false when onAdHidden starts a
        // reload.
        loaded = false;
        changeState(AdState.STATE_CLOSE, null);
        AdManager2.getInstance().hidden(this, listener);
        event(CLOSE_EVENT);
    }

    public void notifyClosed() {
        markClosed();
    }

    public void close() {
        markClosed();
    }

    public void hide() {
        release();
    }

    public void release() {
        // Unlike markClosed, this sends neither onAdHidden nor CLOSE_EVENT, so AdManager's
        // reloader does not load a released slot again. hide, destroy and notifyDestroyed all end
        // here.
        loaded = false;
        changeState(AdState.STATE_IDLE, null);
    }

    public void destroy() {
        release();
    }

    public void notifyDestroyed() {
        release();
    }

    public void reportError(String tag, String detail, String code, String message) {
        // Logs the detail, code and message joined by spaces: detail load, code 5 and message
        // timeout give "load 5 timeout", and a null part prints as null.
        LogHelper.logDebugPair(tag, detail + " " + code + " " + message);
        loaded = false;
        changeState(AdState.STATE_ERROR, new AdErrorInfo(code, message));
    }

    public void reportEvent(String tag, String detail, String code, String message) {
        reportError(tag, detail, code, message);
    }

    public void showError(String tag, String detail, String code, String message) {
        reportError(tag, detail, code, message);
    }

    public void reportFailure(String tag, String detail, String code, String message) {
        reportError(tag, detail, code, message);
    }

    public void notifyFailed(String code, String message) {
        loaded = false;
        changeState(AdState.STATE_ERROR, new AdErrorInfo(code, message));
    }

    @Override
    public String toString() {
        // A slot of type T with id 3 prints as T#3, and a slot with no type prints as null#3.
        return getType() + "#" + slotId;
    }
}
