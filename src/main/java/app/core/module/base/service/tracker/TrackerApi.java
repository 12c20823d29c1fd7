/*
 * DuckApp calls this contract in a fixed order during its start: warmUp, attachBaseContext,
 * onApplicationCreate, then init. It never calls the activity methods on its tracker.
 */
package app.core.module.base.service.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** A tracking service: start, events, crash uploads and the application and activity callbacks. */
public interface TrackerApi {
    void warmUp();

    void init(Context context);

    void trackEvent(Context context, String eventId, HashMap<String, String> params);

    void attachBaseContext(Application app, Context context);

    void onApplicationCreate(Application app);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void uploadCrash(String crash, HashMap<String, Object> paramsMap);
}
