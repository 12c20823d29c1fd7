package app.image.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import adsdk.core.base.common.module.lifecycle.LifecycleService;
import adsdk.core.impl.manager.Base64Util;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void onActivityPause(Activity activity) {
        Base64Util.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        Base64Util.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityResume(Activity activity) {
        Base64Util.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        Base64Util.getInstance().onActivityDestroy(activity);
    }

    @Override
    public void warmUp() {
        Base64Util.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        Base64Util.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        Base64Util.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init6(Context application) {
        Base64Util.getInstance().init();
    }
}
