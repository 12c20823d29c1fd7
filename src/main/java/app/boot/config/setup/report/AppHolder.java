/*
 * Process-wide holder of the application, the front activity and a foreground flag, all set from
 * outside.
 */
package app.boot.config.setup.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application, the activity in front and whether the app is in the foreground, as the app's start sets them.
 */
public class AppHolder {
    public static final int STATE_BACKGROUND = 0;
    public static final int STATE_FOREGROUND = 1;

    /**
     * Created eagerly, so getInstance and getApp return this same object from the first call.
     */
    private static final AppHolder instance = new AppHolder();

    private Application application;
    private Activity currentActivity;
    private int currentState = STATE_BACKGROUND;

    public static AppHolder getInstance() {
        return instance;
    }

    public static AppHolder getApp() {
        return instance;
    }

    /**
     * This is null until setApplication runs. It returns the same object as getContext and
     * getApplication.
     */
    public static Context getAppContext() {
        return instance.application;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Same field as getCurrentActivity. It stays null until set and keeps whatever activity was
     * last stored.
     */
    public Activity getTopActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Returns the constant STATE_FOREGROUND, not the current state. Compare it with
     * getCurrentState to test for foreground.
     */
    public int getForegroundState() {
        return STATE_FOREGROUND;
    }

    public void setCurrentState(int state) {
        this.currentState = state;
    }
}
