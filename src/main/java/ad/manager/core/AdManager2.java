/*
 * Keeps a single page-wide listener and passes each slot event to it, then to the slot's own
 * listener, then to ActionEvent. AdSlot calls the four package-private relay methods after it has
 * updated its own fields. The listeners run one after another on the calling thread, always in
 * that order.
 */
package ad.manager.core;

import app.core.ad.manager.ActionEvent;
import app.sdk.ad.core.AdState;

/**
 * Hands each slot's events to the page that listens (setAdListener), to the slot's own listener and to
 * {@link ActionEvent}, which passes them to the listeners registered by slot and by key.
 */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    /**
     * Only one page listener is kept at a time, so setAdListener replaces any earlier one.
     */
    private AdListener adListener;

    public interface AdListener {
        void onAdShown(AdSlot slot);

        void onAdHidden(AdSlot slot);

        void onAdStateChanged(AdSlot slot, AdState state, AdErrorInfo errorInfo);

        void onAdEvent(AdSlot slot, int event);
    }

    public static AdManager2 getInstance() {
        return instance;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void removeAdListener(AdListener adListener) {
        // The check is by identity, so a page that removes itself after another page has
        // registered leaves the newer listener in place.
        if (this.adListener == adListener) {
            this.adListener = null;
        }
    }

    void shown(AdSlot slot, AdListener own) {
        // The page listener hears the event first and ActionEvent last, and any null entry in the
        // array is skipped.
        for (AdListener l : new AdListener[]{adListener, own, ActionEvent.getInstance()}) {
            if (l != null) {
                l.onAdShown(slot);
            }
        }
    }

    void hidden(AdSlot slot, AdListener own) {
        for (AdListener l : new AdListener[]{adListener, own, ActionEvent.getInstance()}) {
            if (l != null) {
                l.onAdHidden(slot);
            }
        }
    }

    void stateChanged(AdSlot slot, AdListener own, AdState state, AdErrorInfo errorInfo) {
        for (AdListener l : new AdListener[]{adListener, own, ActionEvent.getInstance()}) {
            if (l != null) {
                l.onAdStateChanged(slot, state, errorInfo);
            }
        }
    }

    void event(AdSlot slot, AdListener own, int event) {
        for (AdListener l : new AdListener[]{adListener, own, ActionEvent.getInstance()}) {
            if (l != null) {
                l.onAdEvent(slot, event);
            }
        }
    }
}
