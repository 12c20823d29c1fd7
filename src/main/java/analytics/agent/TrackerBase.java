/*
 * Abstract base for tracking back ends, which subclasses fill in with initialization, activity
 * lifecycle hooks, event and text logging, and payment reporting.
 */
package analytics.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerBase {

    /**
     * Does nothing by default, so a subclass that does not override it drops these events.
     */
    public void trackEvent(Context context, String eventToken, HashMap<String,String> properties) {
    }

    public abstract void initTracker(Context context, String id);

    public abstract void pay(double money, String item, int number, double price, int source);

    public abstract boolean init(Context context);

    public abstract void onActivityCreated(Activity activity);

    public abstract void logText(Context context, String scene, String location);

    public abstract void onActivityResumed(Activity activity);

    public abstract void logEvent(Context context, String eventToken, HashMap<String,String> properties);

    /**
     * This pay overload takes an amount and a coin value instead of an item, quantity and unit
     * price.
     */
    public abstract void pay(double money, double coin, int source);

    public abstract void onActivityStopped(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onActivityStarted(Activity activity);

}
