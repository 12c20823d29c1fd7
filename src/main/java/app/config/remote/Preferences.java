package app.config.remote;

import android.content.res.Configuration;

import app.boot.config.setup.report.AppHolder;

public class Preferences {
    private static final Preferences instance = new Preferences();

    public static Preferences getInstance() {
        return instance;
    }

    /** 1 (Configuration.ORIENTATION_PORTRAIT) for the upright splash, else the landscape one, as the screen stands. */
    public int getSplashMode() {
        Configuration configuration = AppHolder.getAppContext().getResources().getConfiguration();
        return configuration.orientation;
    }
}
