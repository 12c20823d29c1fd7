package app.core.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.tn.analytics.DDRt;

import java.util.HashMap;

import app.core.module.base.service.tracker.TrackerApi;

/**
 * Forwards tracking calls to the DDRt SDK.
 */
@ServiceImpl
public class DdrtTracker implements TrackerApi {

    @Override
    public void warmUp() {
        DDRt.getInstance();
    }

    @Override
    public void init(Context context) {
        DDRt.getInstance().init(context);
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
        DDRt.getInstance().event(context, eventId, params);
    }

    @Override
    public void attachBaseContext(Application app, Context context) {
        DDRt.getInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void onApplicationCreate(Application app) {
        DDRt.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        DDRt.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        DDRt.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        DDRt.getInstance().activityOnPause(activity);
    }

    @Override
    public void uploadCrash(String crash, HashMap<String, Object> paramsMap) {
        DDRt.getInstance().crashUpload(crash, paramsMap);
    }
}
