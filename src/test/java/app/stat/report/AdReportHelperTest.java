package app.stat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opos.mobad.model.data.AdItemData;
import com.opos.mobad.model.data.MaterialData;
import com.tn.analytics.AnalyticsDispatcherTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.config.remote.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class AdReportHelperTest {

    /** The reports as the dispatcher hands them on to the agent's behaviour record. */
    private static List<String> events(String name) {
        return AnalyticsDispatcherTest.recorded().stream()
                .filter(m -> m.startsWith("s103" + name + "s221")).collect(Collectors.toList());
    }

    private static List<String> awaitEvents(String name, int count) throws InterruptedException {
        for (int i = 0; i < 100 && events(name).size() < count; i++) {
            Thread.sleep(20);
        }
        return events(name);
    }

    @Test
    public void itemsAreReportedWhileTheRemoteSwitchIsOnAndDelayedSendsAreThrottled() throws Exception {
        AdItemData item = new AdItemData("ad-7", List.of(new MaterialData("m1", "Title", "http://img/1.png")));
        ShadowLog.clear();
        RemoteConfig.cachedJson = "{\"s217\": \"{\\\"s70\\\": 0}\"}";
        AdReportHelper.reportAdItem(item);
        RemoteConfig.cachedJson = "";
        AdReportHelper.reportAdItem(item);
        assertTrue(events("s157").isEmpty());
        RemoteConfig.cachedJson = "{\"s217\": \"{\\\"s70\\\": 1}\"}";
        AdReportHelper.reportAdItem(item);
        assertEquals(1, events("s157").size());
        String reported = events("s157").get(0);
        assertTrue(reported, reported.contains("s12=ad-7") && reported.contains("s55=m1") && reported.contains("s73=http://img/1.png"));
        assertEquals("http://img/1.png", AdReportHelper.reportedKeys.get("m1"));

        // the first send waits 2 s; a retry goes at once, but not within 300 ms of the last send
        AdReportHelper.retryCount = 0;
        AdReportHelper.reportDelayed(item);
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(events("s200").isEmpty());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(awaitEvents("s200", 1).get(0).contains("s78=0"));
        AdReportHelper.retryCount = 2;
        AdReportHelper.pendingEvent = "s249";
        AdReportHelper.reportDelayed(item);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        AdReportHelper.reportDelayed(item);
        List<String> sent = awaitEvents("s200", 2);
        Thread.sleep(100);
        assertEquals(2, events("s200").size());
        String retry = sent.get(1);
        assertTrue(retry, retry.contains("s78=2") && retry.contains("s106=s249") && retry.contains("s236=s99"));
        assertEquals(0, AdReportHelper.retryCount);
    }
}
