/*
 * Checks that AnalyticsAgent passes events and payments to its asset-configured plugins, keeps
 * per-type display counters, notifies a trigger listener only for registered events, and keeps the
 * active flag beyond one instance. A second test puts a recording reporter into the agent's
 * private plugin list and checks which tracker methods the activity callbacks reach. The agent
 * needs applicationAttachBaseContext and then applicationOnCreate before events, in the order an
 * Application would call them.
 */
package analytics.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.talmetec.report.AnalyticsReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import celb.LifecycleServicesTest;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    /**
     * Builds an ad-display event map with both banner keys and the given ad type; Map.of alone is
     * immutable, so it is copied into a mutable HashMap.
     */
    private static HashMap<String, String> shown(String type) {
        return new HashMap<>(Map.of("s155", "banner", "s71", "banner", "s150", type));
    }

    @Test
    public void assetPluginsHearEventsAndPayAndTheCountersAndTriggerListenerFollow() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsAgent agent = new AnalyticsAgent();
        agent.applicationAttachBaseContext(app, app);
        agent.applicationOnCreate(app);

        agent.event("s22", shown("video"));
        agent.event("s22", shown("s247"));
        agent.pay(6.0, 60.0, 1);
        List<String> umeng = LifecycleServicesTest.logged(MobclickAgent.TAG);
        assertTrue(umeng.toString(), umeng.contains("pay 6.0 for 60.0 from 1"));
        // Both s22 events reach Umeng, each logged as the event name followed by its map.
        assertEquals(2, umeng.stream().filter(m -> m.startsWith("s22 {")).count());
        // every display counts; the one of type s247 (outside) not in the second count
        assertEquals(2, agent.queryAdTypeDisPlayCount("banner"));
        // The display count is 2 for the two banner events; the outside-ignoring count drops the
        // s247 one and gives 1.
        assertEquals(1, agent.queryAdTypeDisPlayIgnoreAdOutsideCount("banner"));

        List<String> heard = new ArrayList<>();
        agent.setAppointEventListener((page, data) -> heard.add(page + " " + data.get("s155")));
        agent.event("s22", shown("video"));
        // A listener alone hears nothing: s22 is not registered as a monitored event yet.
        assertTrue(heard.isEmpty());
        agent.registerMonitorEvent(new ArrayList<>(List.of("s22")));
        agent.event("s22", shown("video"));
        // Once registered, each s22 event reaches the listener as the page name plus the map's
        // s155 value, here "banner".
        assertEquals(List.of("s22 banner"), heard);
        assertTrue(agent.isQueryEventTrigger("s22"));
        assertFalse(agent.isQueryEventTrigger("s23"));
        assertTrue(agent.queryEventTriggerNewTime("s22") > 0);
        // A registered event that fired has a positive trigger time; an unregistered one gives 0.
        assertEquals(0, agent.queryEventTriggerNewTime("s23"));

        agent.setActiveFlag(3);
        // A fresh agent reads back 3, so the flag is stored outside the instance.
        assertEquals(3, new AnalyticsAgent().getActiveFlag());
    }

    @Test
    public void activityCallbacksReachTheMatchingTrackerMethods() {
        List<String> calls = new ArrayList<>();
        AnalyticsAgent agent = new AnalyticsAgent();
        // The plugin list is private, so it is read by reflection and the recording reporter is
        // added to it directly.
        List<TrackerBase> plugins = ReflectionHelpers.getField(agent, "plugins");
        plugins.add(new AnalyticsReporter() {
            @Override
            public void onActivityCreated(Activity activity) {
                calls.add("created");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                calls.add("resumed");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                calls.add("stopped");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                calls.add("started");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        agent.activityOnCreate(activity);
        agent.activityOnResume(activity);
        agent.activityOnPause(activity);
        agent.activityOnDestroy(activity);
        // Four agent calls give three records: started never fires, and only one of pause and
        // destroy reaches onActivityStopped.
        assertEquals(List.of("created", "resumed", "stopped"), calls);
    }
}
