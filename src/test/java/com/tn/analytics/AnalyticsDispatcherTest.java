package com.tn.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import analytics.agent.AnalyticsAgent;
import app.assetcache.PreferenceStore;
import celb.LifecycleServicesTest;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    private static AnalyticsDispatcher started(Application app) {
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        dispatcher.applicationAttachBaseContext(app, app);
        dispatcher.init(app);
        return dispatcher;
    }

    /** What the dispatcher hands on to the agent's behaviour record: its trackers from the asset config are
     * the agent's kind (AnalyticsReporter), which it doesn't load, so the record is where its calls show. */
    public static List<String> recorded() {
        return LifecycleServicesTest.logged("s204s129");
    }

    @Test
    public void firstLaunchOnceThenEventsReachTheAgentsRecord() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.putInt("s133", 0); // as on a new install: the app's start has set it
        ShadowLog.clear();
        AnalyticsDispatcher dispatcher = started(app);
        started(app);
        // the first-launch event only on the first start, the launch event on each
        assertEquals(List.of("s103s127s221{}", "s103s30s221{}", "s103s30s221{}"), recorded());
        assertTrue(AnalyticsAgent.getInstance().queryEventTriggerNewTime("s127") > 0);

        ShadowLog.clear();
        dispatcher.event(app, "s89_start");
        dispatcher.event(app, "open", "menu");
        dispatcher.event(app, "shop", new HashMap<>(Map.of("item", "3")));
        dispatcher.startLevel("2");
        dispatcher.finishLevel("2", "900");
        assertEquals(List.of("s103s89_starts221{s208=0, s177=0}", "s103opens221{open=menu}", "s103shops221{item=3}",
                "s103s422s221{}", "s103s2512s221{}"), recorded());
        // past 40 s the time is sent as 40 with a flag, the lifetime as it is
        ShadowSystemClock.advanceBy(Duration.ofSeconds(41));
        ShadowLog.clear();
        dispatcher.event(app, "s89_start");
        assertEquals(List.of("s103s89_starts221{s208=41, s89=s1, s40=40}"), recorded());
        // the level calls also go to the agent's triggers
        assertTrue(AnalyticsAgent.getInstance().queryEventTriggerNewTime("s2512") > 0);
    }
}
