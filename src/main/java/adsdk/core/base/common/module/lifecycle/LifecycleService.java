/*
 * Declares the hooks an implementer receives from the application (attaching its base context,
 * creation) and from each activity (create, resume, pause, destroy), plus warm-up and
 * initialization with an application context.
 */
package adsdk.core.base.common.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The application and activity callbacks a lifecycle service receives. */
public interface LifecycleService {
    void onActivityPause(Activity activity);

    void onApplicationAttachBaseContext(Application application, Context base);

    void onActivityResume(Activity activity);

    void onActivityDestroy(Activity activity);

    void warmUp();

    void onActivityCreate(Activity activity);

    void onApplicationCreate(Application application);

    void initialize(Context appContext);
}
