package celb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.channel.analytics.ChannelTracker;
import com.torletor.agent.AgentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import analytics.agent.AnalyticsAgent;
import app.ads.splash.SamplingConfig;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void duckAppsLifecycleReachesEachServicesTarget() {
        assertSame(RuntimeEnvironment.getApplication(), AnalyticsAgent.getInstance().getApplication());
        assertFalse(SamplingConfig.enabled);

        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        assertNotNull(AgentManager.getInstance().getAgent(1));
        controller.pause().stop().destroy();
        // the dispatcher's tracker from the asset config (singletons outlive a test's app: each start adds one)
        assertTrue(logged(ChannelTracker.TAG).containsAll(List.of("attach", "application create",
                "create sdk.SdkActivity", "resume sdk.SdkActivity", "pause sdk.SdkActivity")));
        // the agent's own log lines (prefix s204) for its activity callbacks: create, resume, pause
        // (tag s141 is also SplashAdAdapter's, message s15)
        assertEquals(List.of("s15", "s60"), logged("s204s141"));
        assertEquals(List.of("s161"), logged("s204s239"));
        assertEquals(List.of("s94"), logged("s204s56"));
    }
}
