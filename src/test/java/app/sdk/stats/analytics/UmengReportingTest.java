package app.sdk.stats.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.channel.analytics.ChannelTracker;
import com.talmetec.report.AnalyticsReporter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.crash.client.CrashClient;
import celb.LifecycleServicesTest;

@RunWith(RobolectricTestRunner.class)
public class UmengReportingTest {

    @Test
    public void umengInitEventsTheReporterPluginAndTheCrashClient() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AdData.class, "initialized", false);
        ShadowLog.clear();
        AdData.init(app);
        AdData.reportEvent("open", null);
        AdData.reportEvent("shop", new HashMap<>(Map.of("item", 3)));
        List<String> umeng = LifecycleServicesTest.logged(MobclickAgent.TAG);
        // the device id goes where Umeng takes the channel (as the code passes it)
        assertEquals("init umeng-app-key channel " + com.app.util.DeviceInfo.getCachedDeviceId() + " type 1", umeng.get(1));
        assertEquals("open", umeng.get(3));
        assertTrue(umeng.get(4), umeng.get(4).startsWith("shop {") && umeng.get(4).contains("item=3")
                && umeng.get(4).contains("s217=" + app.getPackageName()));

        // a crash log is tracked as an event; the crash SDK's state is found by hidden names, so no info
        CrashClient crashClient = new CrashClient();
        File log = new File(app.getFilesDir(), "crash.log");
        assertSame(log, crashClient.onBeforeUploadLog(log));
        crashClient.onLogGenerated(log, "java");
        assertNull(crashClient.onGetCallbackInfo("s134", true));
        String tracked = LifecycleServicesTest.logged(MobclickAgent.TAG).get(5);
        assertTrue(tracked, tracked.startsWith("java {") && tracked.contains("s3="));

        // the reporter plugin names special events by type and label and leaves out the s220 value
        new AnalyticsReporter().logEvent(app, "s222",
                new HashMap<>(Map.of("s175", "ad", "s51", "banner", "s220", "skipped", "s180count", "5")));
        String special = LifecycleServicesTest.logged(MobclickAgent.TAG).get(6);
        assertTrue(special, special.startsWith("s31ads122banners208s117 {") && special.contains("s180count=5")
                && !special.contains("skipped"));

        // debug events go through the locator's event tracker to the dispatcher's trackers
        AdData.sendDebugEvent("low memory");
        assertTrue(LifecycleServicesTest.logged(ChannelTracker.TAG).contains("upload s113 {s75=low memory, s11=s172}"));
    }
}
