/*
 * Checks that ad items reach the channel trackers only while the remote switch allows it, and that
 * delayed sends wait and are throttled. Results are read back from the ChannelTracker log lines.
 * The test sets shared static state directly: RemoteConfig.cachedJson, and AdReportHelper's
 * retryCount, pendingEvent and reportedKeys. Steps must run in order, because each assertion
 * counts every log line written so far.
 */
package app.stat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.channel.analytics.ChannelTracker;
import com.opos.mobad.model.data.AdItemData;
import com.opos.mobad.model.data.MaterialData;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.config.remote.RemoteConfig;
import celb.LifecycleServicesTest;

@RunWith(RobolectricTestRunner.class)
public class AdReportHelperTest {

    /**
     * The trailing space in the prefix keeps a name from matching longer names. For example,
     * "s157" does not pick up "event s1570 ...".
     */
    private static List<String> events(String name) {
        return LifecycleServicesTest.logged(ChannelTracker.TAG).stream()
                .filter(m -> m.startsWith("event " + name + " ")).collect(Collectors.toList());
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 s in all, and stops once count lines exist. On
     * timeout it returns what it has, so the caller's assertion fails instead of hanging.
     */
    private static List<String> awaitEvents(String name, int count) throws InterruptedException {
        for (int i = 0; i < 100 && events(name).size() < count; i++) {
            Thread.sleep(20);
        }
        return events(name);
    }

    @Test
    public void itemsAreReportedWhileTheRemoteSwitchIsOnAndDelayedSendsAreThrottled() throws Exception {
        // The id ad-7, material m1 and image URL are the values the report assertions look for.
        AdItemData item = new AdItemData("ad-7", List.of(new MaterialData("m1", "Title", "http://img/1.png")));
        ShadowLog.clear();
        RemoteConfig.cachedJson = "{\"s217\": \"{\\\"s70\\\": 0}\"}";
        AdReportHelper.reportAdItem(item);
        RemoteConfig.cachedJson = "";
        AdReportHelper.reportAdItem(item);
        assertTrue(events("s157").isEmpty());
        RemoteConfig.cachedJson = "{\"s217\": \"{\\\"s70\\\": 1}\"}";
        AdReportHelper.reportAdItem(item);
        // each of the dispatcher's trackers logs once (every start of the app in this test run adds one)
        int trackers = events("s157").size();
        String reported = events("s157").get(0);
        assertTrue(reported, reported.contains("s12=ad-7") && reported.contains("s55=m1") && reported.contains("s73=http://img/1.png"));
        // After a report, reportedKeys maps the material id to its image URL.
        assertEquals("http://img/1.png", AdReportHelper.reportedKeys.get("m1"));

        // the first send waits 2 s; a retry goes at once, but not within 300 ms of the last send
        AdReportHelper.retryCount = 0;
        AdReportHelper.reportDelayed(item);
        // 1999 ms is one short of the 2 s first-send delay, so nothing may be sent yet.
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(events("s200").isEmpty());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(awaitEvents("s200", trackers).get(0).contains("s78=0"));
        AdReportHelper.retryCount = 2;
        AdReportHelper.pendingEvent = "s249";
        AdReportHelper.reportDelayed(item);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        AdReportHelper.reportDelayed(item);
        List<String> sent = awaitEvents("s200", 2 * trackers);
        // The extra wait gives a send that should not happen time to show up before the exact
        // count is checked.
        Thread.sleep(100);
        assertEquals(2 * trackers, events("s200").size());
        // Index trackers is the first line of the retry round, after the first round's lines.
        String retry = sent.get(trackers);
        assertTrue(retry, retry.contains("s78=2") && retry.contains("s106=s249") && retry.contains("s236=s99"));
        // A retry send resets the counter to 0.
        assertEquals(0, AdReportHelper.retryCount);
    }
}
