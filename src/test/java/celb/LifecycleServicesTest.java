package celb;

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
import org.robolectric.util.ReflectionHelpers;

import analytics.agent.AnalyticsAgent;
import app.ads.splash.ConfigServiceImpl;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {

    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void duckAppsLifecycleReachesEachServicesTarget() {
        assertSame(RuntimeEnvironment.getApplication(), AnalyticsAgent.getInstance().getApplication());
        // the config service's init ran at start
        assertNotNull(ReflectionHelpers.<ConfigServiceImpl>getField(RuntimeEnvironment.getApplication(), "config").splashAdManager);

        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        assertNotNull(AgentManager.getInstance().getAgent(1));
        controller.pause().stop().destroy();
        // the dispatcher's tracker from the asset config (singletons outlive a test's app: each start adds one)
        assertTrue(logged(ChannelTracker.TAG).containsAll(List.of("attach", "application create",
                "create sdk.SdkActivity", "resume sdk.SdkActivity", "pause sdk.SdkActivity")));
        // the agent's own log lines (prefix s204) for its activity callbacks: create, resume, pause (other code
        // logs under the same hidden tags too)
        assertTrue(logged("s204s141").contains("s60"));
        assertTrue(logged("s204s239").contains("s161"));
        assertTrue(logged("s204s56").contains("s94"));
    }
}
