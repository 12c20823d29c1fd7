/*
 * DuckApp calls ensureInstance and onApplicationAttach during its start, then onApplicationCreate
 * and initialize. It never calls the activity methods through this type.
 */
package app.ext.cache.message.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The application and activity callbacks a lifecycle service receives. */
public interface LifecycleService {
    void onActivityPause(Activity activity);

    void onApplicationAttach(Application application, Context appContext);

    void onActivityResume(Activity activity);

    void ensureInstance();

    void onActivityCreate(Activity activity);

    void onApplicationCreate(Application application);

    void initialize(Context appContext);
}
