/*
 * Starts AnalyticsDispatcher twice on the same app and checks the tracker log lines in order. The
 * first-launch event appears once, and the launch event appears on each start. Every public
 * tracking call is then forwarded, and the s89_start timing fields change after the clock moves
 * past 40 s. The PreferenceStore value s133 and the AnalyticsAgent singleton carry state between
 * the starts.
 */
package com.tn.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.channel.analytics.ChannelTracker;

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

    /**
     * Mirrors an app start: the base context is attached before init.
     */
    private static AnalyticsDispatcher started(Application app) {
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        dispatcher.applicationAttachBaseContext(app, app);
        dispatcher.init(app);
        return dispatcher;
    }

    @Test
    public void firstLaunchOnceThenEventsAndCallsReachTheTrackers() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting s133 back to 0 makes the next start count as a first launch.
        PreferenceStore.putInt("s133", 0); // as on a new install: the app's start has set it
        ShadowLog.clear();
        AnalyticsDispatcher dispatcher = started(app);
        started(app);
        // the first-launch event only on the first start, the launch event on each
        assertEquals(List.of("attach", "init", "event s127", "event s30", "attach", "init", "event s30"),
                LifecycleServicesTest.logged(ChannelTracker.TAG));
        // The first-launch event also records a trigger time in the agent.
        assertTrue(AnalyticsAgent.getInstance().queryEventTriggerNewTime("s127") > 0);

        ShadowLog.clear();
        dispatcher.event(app, "s89_start");
        dispatcher.event(app, "open", "menu");
        dispatcher.eventValue(app, "score", new HashMap<>(Map.of("level", "2")), 300);
        dispatcher.startLevel("2");
        dispatcher.finishLevel("2", "900");
        // Only the amount and item reach the log line. The remaining arguments leave no trace in
        // it.
        dispatcher.pay(6.0, "gems", 1, 60.0, 2);
        dispatcher.buy("sword", 1, 50.0);
        dispatcher.use("potion", 2, 5.0);
        dispatcher.bonus("coin", 10, 1.0, 3);
        dispatcher.profileSignIn("wx", "u1");
        dispatcher.profileSignOff();
        // A null map still gets the SDK level, device model and counters added.
        dispatcher.limitedEvent(app, "limited", null);
        assertEquals(List.of("event s89_start {s208=0, s177=0}", "event open menu", "event score {level=2} = 300",
                "start level 2", "finish level 2 900", "pay 6.0 gems", "buy sword x1", "use potion x2",
                "bonus coin x10", "sign in wx u1", "sign off", "event limited {s157=1, s178=" + Build.VERSION.SDK_INT
                        + ", s171=" + Build.MODEL + ", s151=0}"), LifecycleServicesTest.logged(ChannelTracker.TAG));
        // past 40 s the time is sent as 40 with a flag, the lifetime as it is
        ShadowSystemClock.advanceBy(Duration.ofSeconds(41));
        ShadowLog.clear();
        // At 41 s, s208 carries 41, while s40 carries the capped 40 alongside the flag s89=s1.
        dispatcher.event(app, "s89_start");
        assertEquals(List.of("event s89_start {s208=41, s89=s1, s40=40}"), LifecycleServicesTest.logged(ChannelTracker.TAG));
        // the level calls also go to the agent's triggers
        assertTrue(AnalyticsAgent.getInstance().queryEventTriggerNewTime("s2512") > 0);
    }
}
