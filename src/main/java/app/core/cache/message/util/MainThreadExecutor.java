/*
 * Callback interface a lifecycle service implements. It receives application creation and
 * base-context attachment, activity create, resume, pause, result and new-intent events, plus
 * ensureInstance and init.
 */
package app.core.cache.message.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** The application and activity callbacks a lifecycle service receives. */
public interface MainThreadExecutor {
    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityPause(Activity activity);

    void onAttachBaseContext(Application application, Context context);

    void onActivityResume(Activity activity);

    void ensureInstance();

    void onActivityCreate(Activity activity);

    void onApplicationCreate(Application application);

    void init(Context context);
}
