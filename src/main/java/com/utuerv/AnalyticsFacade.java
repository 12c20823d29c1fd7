package com.utuerv;

import com.tn.analytics.AnalyticsDispatcher;

import app.boot.config.setup.report.AppHolder;

/** The analytics facade the agent starts: the dispatcher that fans events out to the trackers. */
public class AnalyticsFacade {

    public static void initFacade() {
        AnalyticsDispatcher.getInstance().init(AppHolder.getAppContext());
    }
}
