package analytics.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerBase {

    public void trackEvent(Context context, String eventToken, HashMap<String,String> properties) {
    }

    public abstract void initTracker(Context context, String id);

    public abstract void logMetric(double num, String currency, int is3rdParty, double revenue, int orderType);

    public abstract boolean isTracking(Context context);

    public abstract void onActivityCreated(Activity activity);

    public abstract void logText(Context context, String scene, String location);

    public abstract void onActivityResumed(Activity activity);

    public abstract void logEvent(Context context, String eventToken, HashMap<String,String> properties);

    public abstract void logPosition(double latitude, double longitude, int realtime);

    public abstract void onActivityStopped(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onActivityStarted(Activity activity);

}
