/*
 * Receives the ad manager's callbacks and passes them to two kinds of receiver: an AdListener
 * picked per slot and an AdData picked by code id. A ready state notifies the listener and then
 * the data. An error state does the same, with the error. Shown, hidden and click events reach
 * only the listener. A listener stored by slot id wins over one stored by code id and is dropped
 * after its slot loads, while code-id listeners stay.
 */
package app.core.ad.manager;

import android.text.TextUtils;

import java.util.HashMap;

import ad.manager.core.AdErrorInfo;
import ad.manager.core.AdManager;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot;
import app.assetcache.LogHelper;
import app.core.cache.message.registry.BaseManager;
import app.core.device.crypto.DecryptKt;
import app.device.internal.text.crypto.StringDecoder;
import app.sdk.ad.core.AdState;

/**
 * Hands each slot's load, show, click, close and error, as the ad manager dispatches them, to the
 * listener registered for the slot (for its next load) or for its key (its position code).
 */
public class ActionEvent extends BaseManager implements AdManager2.AdListener
{
    /**
     * Keyed by the slot's code id and consulted only for load, error and release, not for show,
     * click or close.
     */
    public final HashMap<String, AdData> adDataByKey;
    /**
     * Keyed by slot id; an entry is removed as soon as its slot reports a load.
     */
    public final HashMap<Integer, AdListener> listenersById;
    /**
     * Keyed by code id; no method of this class removes entries, so one listener serves every
     * later slot with that code.
     */
    public final HashMap<String, AdListener> listenersByKey;

    public ActionEvent() {
        this.adDataByKey = new HashMap();
        this.listenersByKey = new HashMap();
        this.listenersById = new HashMap();
    }

    public static ActionEvent getInstance() {
        return (ActionEvent) BaseManager.getInstance(ActionEvent.class);
    }

    /**
     * The id is matched against the code-id keys; an unknown id is ignored.
     */
    public void releaseAdData(String id) {
        AdData data = this.adDataByKey.get(id);
        if (data != null) {
            data.onRelease();
        }
    }

    /**
     * The size check skips the lookup when no by-id listener is registered.
     */
    public final void removeListenerById(AdSlot slot) {
        if (slot != null && this.listenersById.size() > 0) {
            this.listenersById.remove(slot.getId());
        }
    }

    public PageView buildInfo(String param) {
        return AdManager.getManager().buildAdInfo(param);
    }

    // Looks up the listener by slot id first, then by slot key.
    public final AdListener findListener(AdSlot adSlot) {
        // For example, if slot id 7 is registered by id and its code "x" by key, only the id
        // listener is returned. A null slot gets null.
        if (adSlot != null) {
            if (this.listenersById.size() > 0 && this.listenersById.containsKey(adSlot.getId())) {
                return listenersById.get(adSlot.getId());
            }

            // Reached only without an id entry; get still returns null for an unregistered code,
            // and an empty code id skips the lookup.
            if (this.listenersByKey.size() > 0 && !TextUtils.isEmpty(adSlot.getCodeId())) {
                return listenersByKey.get(adSlot.getCodeId());
            }
        }

        return null;
    }

    /**
     * A null slot or empty code id yields null, so the notify methods do nothing.
     */
    public final ActionEvent.AdData findAdData(AdSlot slot) {
        if (slot != null && !TextUtils.isEmpty(slot.getCodeId())) {
            return this.adDataByKey.get(slot.getCodeId());
        }

        return null;
    }

    public void notifyAdDataLoad(AdSlot slot) {
        AdData data = this.findAdData(slot);
        if (data != null) {
            data.onLoad(slot);
        }

    }

    public void notifyAdDataError(AdSlot slot, AdErrorInfo error) {
        AdData data = this.findAdData(slot);
        if (data != null) {
            data.onError(slot, error);
        }

    }

    public void notifyListenerShow(AdSlot slot) {
        AdListener listener = this.findListener(slot);
        if (listener != null) {
            listener.onShow(slot);
        }

    }

    public void notifyClick(AdSlot slot) {
        AdListener listener = this.findListener(slot);
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[] {}, 209), StringDecoder.decrypt2(new byte[] {}, 32));
        if (listener != null) {
            LogHelper.logDebugDetail(StringDecoder.decrypt2(new byte[] {}, 220), DecryptKt.decrypt2(new byte[] {}, 41));
            listener.onClick(slot);
        }

    }

    public void notifyClose(AdSlot slot) {
        AdListener listener = this.findListener(slot);
        if (listener != null) {
            listener.onClose(slot);
        }

    }

    public void notifyListenerError(AdSlot slot, AdErrorInfo error) {
        AdListener listener = this.findListener(slot);
        if (listener != null) {
            listener.onError(slot, error);
        }

    }

    /**
     * Logs how many code-id listeners exist before dispatching.
     */
    public void notifyLoad(AdSlot adSlot) {
        String prefix = StringDecoder.decrypt2(new byte[] {}, 55);
        String message = prefix + this.listenersByKey.size();
        LogHelper.logDebugDetail(StringDecoder.decrypt2(new byte[] {}, 24), message);
        AdListener listener = this.findListener(adSlot);
        if (listener != null) {
            LogHelper.logDebugDetail(StringDecoder.decrypt2(new byte[] {}, 84), StringDecoder.decrypt2(new byte[] {}, 126));
            listener.onLoad(adSlot);
            // Removing after onLoad makes a by-id listener handle a single load; later show, click
            // and close events for the slot fall back to the code-id listener.
            this.removeListenerById(adSlot);
        }

    }

    @Override
    public void onAdShown(AdSlot slot) {
        notifyListenerShow(slot);
    }

    @Override
    public void onAdHidden(AdSlot slot) {
        notifyClose(slot);
    }

    @Override
    public void onAdStateChanged(AdSlot slot, AdState state, AdErrorInfo errorInfo) {
        // In both branches the listener is told before the AdData; states other than ready and
        // error are ignored.
        if (state == AdState.STATE_READY) {
            notifyLoad(slot);
            notifyAdDataLoad(slot);
        } else if (state == AdState.STATE_ERROR) {
            notifyListenerError(slot, errorInfo);
            notifyAdDataError(slot, errorInfo);
        }
    }

    @Override
    public void onAdEvent(AdSlot slot, int event) {
        // Only click events are forwarded; any other event code is dropped.
        if (event == AdSlot.CLICK_EVENT) {
            notifyClick(slot);
        }
    }

    public interface AdListener {
        void onLoad(AdSlot slot);

        void onShow(AdSlot slot);

        void onClick(AdSlot slot);

        void onClose(AdSlot slot);

        void onError(AdSlot slot, AdErrorInfo error);
    }

    public interface AdData {
        void onLoad(AdSlot slot);

        void onError(AdSlot slot, AdErrorInfo error);

        void onRelease();
    }
}
