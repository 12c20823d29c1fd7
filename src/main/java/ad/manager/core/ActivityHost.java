package ad.manager.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The page an ad shows on: its activity, and where the ad's view goes.
 */
public interface ActivityHost {
    Activity getActivity();

    default Context getContext() {
        return getActivity();
    }

    default void bindView(View view, String tag) {
        onAdAttached(view, tag);
    }

    /** Puts the ad's view on the page; by default into the manager's container for the tag. */
    default void onAdAttached(View view, String clickUrl) {
        AdManager.getManager().show(view, clickUrl);
    }
}
