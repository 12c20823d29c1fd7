package app.track.sdk.core.service.lifecycle;

import android.app.Activity;
import android.content.Context;

/** The application and activity callbacks a lifecycle service receives. */
public interface LifecycleListener {
    void onPause(Activity activity);

    void onResume(Activity activity);

    void ensureInstance();

    void onCreate(Activity activity);

    void initialize(Context context);
}
