/*
 * Drives the game-facing activity under Robolectric and checks what the game sees. Start-up
 * registers the activity with AppHolder and sends Unity a failed product query after about three
 * seconds. The other tests cover device facts, saved floats and clearing user data, vibration
 * lengths, event logging, the kept UUID with the unique-id fallback, and the ad calls with their
 * Unity callbacks. Messages to Unity are read back as log lines under UnityPlayer.TAG. start()
 * builds a fresh activity before every test.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.boot.config.setup.report.AppHolder;
import celb.DuckApp;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {
    /**
     * The controller is kept so a test can move the activity further through its lifecycle, as the
     * first test does with pause and stop.
     */
    private ActivityController<SdkActivity> controller;
    private SdkActivity activity;

    /**
     * Treats each log line under UnityPlayer.TAG as one message sent to Unity and returns them in
     * the order they were logged.
     */
    static List<String> sentToUnity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Before
    public void start() {
        // setup() runs create, start and resume, so the activity is already in the foreground when
        // a test begins.
        controller = Robolectric.buildActivity(SdkActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startOpensTheActivityAndAnswersTheProductQueryAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DuckApp);
        // The test expects the static SdkActivity.activity and AppHolder's current activity to
        // both point at this instance.
        assertSame(activity, SdkActivity.activity);
        assertSame(activity, AppHolder.getInstance().getCurrentActivity());
        assertEquals(AppHolder.STATE_FOREGROUND, AppHolder.getInstance().getCurrentState());

        // Worked timing: nothing is sent at 2900 ms, but the message has arrived once the clock
        // passes 3100 ms. This pins the delay between 2.9 s and 3.1 s.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(sentToUnity().contains("CrossPlatformHelper.OnQueryProductDetailFailed()"));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The single-item list shows the failed product query is the only message Unity has been
        // sent up to this point.
        assertEquals(Collections.singletonList("CrossPlatformHelper.OnQueryProductDetailFailed()"), sentToUnity());

        // Pausing and then stopping moves AppHolder from foreground to background.
        controller.pause().stop();
        assertEquals(AppHolder.STATE_BACKGROUND, AppHolder.getInstance().getCurrentState());
    }

    @Test
    public void deviceAndAppFacts() {
        // Uptime is given in whole seconds by integer division, for example 12345 ms gives 12.
        // This works because Robolectric's clock does not move during the test.
        assertEquals(android.os.SystemClock.elapsedRealtime() / 1000, activity.getElapsedRealtime());
        assertEquals(0, activity.getNotchHeight());
        assertEquals("en", activity.getLanguageCode());
        assertEquals("US", activity.getRegionCode());
        assertEquals("1.0", activity.getAppVersion());
        // The unique id must not be empty, and getDeviceId_2 must return the same value.
        String id = activity.getUniqueId();
        assertFalse(id.isEmpty());
        assertEquals(id, activity.getDeviceId_2());
        // Both getConversionData and getAdid are expected to give the fixed text "11".
        assertEquals("11", activity.getConversionData());
        assertEquals("11", activity.getAdid());
    }

    @Test
    public void savedValuesReadBackAndClearingEmptiesTheAppsFiles() throws Exception {
        // A key that was never saved reads back as 0f. The delta of 0f demands exact equality.
        assertEquals(0f, activity.nativeReadOperate("level"), 0f);
        activity.nativeSaveOperate("level", 12.5f);
        assertEquals(12.5f, activity.nativeReadOperate("level"), 0f);
        assertEquals(0f, activity.nativeReadOperate("coins"), 0f);

        // These empty files stand for user data in the files and cache directories, so the test
        // can check that clearAllUserData removes both and resets saved values.
        File saved = new File(activity.getFilesDir(), "save.dat");
        new FileOutputStream(saved).close();
        File cached = new File(activity.getCacheDir(), "img.cache");
        new FileOutputStream(cached).close();
        activity.clearAllUserData();
        assertEquals(0f, activity.nativeReadOperate("level"), 0f);
        assertFalse(saved.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void vibrateLastsStrengthTimesOneHundredThousandMilliseconds() {
        // Worked number: a strength of 0.01 gives 0.01 × 100000 = 1000 ms. By this assertion the
        // second argument, 5, does not change the length.
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        activity.vibrator(0.01f, 5);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        // the manager's vibration lasts the milliseconds asked
        PlatformUtilityManager.getInstance().vibrator(activity, 40f, 128);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void eventsGoToTheLog() {
        // Each event is logged under a tag made of "s204" plus the event's name. Only the map
        // version and the adjust, SSSDK and special versions add the call's name to the tag; the
        // JSON logEvent tag is just the event name.
        activity.logEvent("level_up", Collections.<String, Object>singletonMap("level", 3));
        activity.logEvent("json_event", "{\"a\":1}");
        activity.logAdjustEvent("adjust", "7", "x");
        activity.logSSSDKEvent(1, "ss", "data");
        activity.logSpecialEvent("special", "{}");

        String prefix = "s204";
        assertTrue(ShadowLog.getLogsForTag(prefix + "logEvent level_up").get(0).msg.contains("level"));
        // At INFO the printer puts the caller's place before the message.
        assertTrue(ShadowLog.getLogsForTag(prefix + "json_event").get(0).msg.endsWith("{\"a\":1}"));
        assertTrue(ShadowLog.getLogsForTag(prefix + "logAdjustEvent adjust").get(0).msg.endsWith("7"));
        assertTrue(ShadowLog.getLogsForTag(prefix + "logSSSDKEvent ss").get(0).msg.endsWith("data"));
        assertTrue(ShadowLog.getLogsForTag(prefix + "logSpecialEvent special").get(0).msg.endsWith("{}"));
    }

    @Test
    public void uuidIsKeptAndUniqueIdFallsBackToItForTheSharedAndroidId() {
        Context context = activity.getApplicationContext();
        PlatformUtilityManager manager = PlatformUtilityManager.getInstance();
        // A second manager instance reads the same UUID, which is stored in the "uu_id.xml"
        // preferences under "uuid".
        String uuid = manager.getUUID(context);
        assertEquals(uuid, new PlatformUtilityManager().getUUID(context));
        assertEquals(uuid, context.getSharedPreferences("uu_id.xml", 0).getString("uuid", null));

        // An ordinary Android id is returned with the prefix "aId", so "abc123" gives "aIdabc123".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("aIdabc123", manager.getUniqueId(context));
        // For this Android id, which the test treats as one shared by devices, the unique id falls
        // back to "uid" followed by the stored UUID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("uid" + uuid, manager.getUniqueId(context));
        assertNotEquals(0, manager.getAppIcon(context));
        assertEquals(com.yx.hglxx.nearme.gamecenter.R.drawable.app_icon, manager.getAppIcon(context));
    }

    @Test
    public void gameAdCallsShowTheAdsAndAnswerUnity() {
        // Idling first runs the posted SDK callbacks, so ads loaded at start-up can report they
        // are ready.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isRewardedAdReady());
        activity.showRewardedAd("shop");
        // Six seconds is longer than the reward video's 5 s play time, so completion and reward
        // happen before the dialog is cancelled.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        // Cancelling the ad dialog is the user's close, which leads to OnRewardedAdHidden(true).
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        List<String> sent = sentToUnity();
        assertTrue(sent.containsAll(java.util.Arrays.asList("CrossPlatformHelper.OnRewardedAdComplete()",
                "CrossPlatformHelper.OnRewardedAdHidden(true)", "CrossPlatformHelper.OnUserRewarded()")));
        // After idling, a new rewarded ad is expected to be ready. The count of two OnUserRewarded
        // messages below shows the second view also rewards.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isRewardedAdReady());
        activity.showRewardedAd("shop");
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(2, Collections.frequency(sentToUnity(), "CrossPlatformHelper.OnUserRewarded()"));

        // The interstitial shows as a dialog. The test also expects the banner load state and
        // OnInterstitialAdHidden among the messages sent so far.
        assertTrue(activity.isInterstitialAdReady());
        activity.showInterstitialAd("level");
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sentToUnity().containsAll(java.util.Arrays.asList("CrossPlatformHelper.OnBannerAdLoadState(true)",
                "CrossPlatformHelper.OnInterstitialAdHidden()")));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        // After the first interstitial is cancelled, a second show call is expected to open a new
        // dialog.
        activity.showInterstitialAd("next level");
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        activity.showBannerAd("menu");
        ShadowLooper.idleMainLooper();
        // The banner is added to the ad manager's container named "s35", and hideBannerAd removes
        // it again.
        android.view.ViewGroup banners = ad.manager.core.AdManager.getManager().getContainerFor("s35");
        assertEquals(1, banners.getChildCount());
        activity.hideBannerAd();
        assertEquals(0, banners.getChildCount());
    }
}
