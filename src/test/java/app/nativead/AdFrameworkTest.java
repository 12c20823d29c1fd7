/*
 * Runs the ad framework end to end under Robolectric. Each test starts an SdkActivity, drains the
 * main looper and takes the shared AdManager. It then drives banner, interstitial, video, reward,
 * splash and native slots through load, show, click and close, checking slot state, counters and
 * callbacks. Ads appear in dialogs or host containers, so the helpers advance the main looper's
 * clock and find the latest showing dialog. Tests that reset AdInitManager's static instance and
 * pending flag cover the SDK init queue and the adapter's holding of loads until init completes.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.SplashActivity;
import com.soldarex.activity.TransparentActivity;
import com.xe.adapter.SplashAdAdapter;
import com.yx.hglxx.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ad.manager.core.ActivityHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import ad.manager.core.PageView;
import app.ads.mobad.AdInitManager;
import app.sdk.ad.core.AdState;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class AdFrameworkTest {
    private Activity activity;
    private AdManager ads;

    /**
     * Advances the main looper's clock by millis, running delayed tasks such as countdowns and
     * video completion.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Fails unless a latest dialog exists and is showing.
     */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ads = AdManager.getManager();
    }

    @Test
    public void sdkInitRunsOnceQueuesCallbacksAndRetriesAfterAFailure() {
        // Clearing the static instance and setting initPending gives a fresh manager that has not
        // initialised.
        AdInitManager.instance = null;
        AdInitManager.initPending = true;
        List<String> calls = new ArrayList<>();
        AdInitManager init = AdInitManager.getInstance();
        // a call without an app id starts nothing and keeps no one waiting
        init.initWithCallback("", null, () -> calls.add("empty"));
        init.initWithCallback("1", null, () -> calls.add("first"));
        init.initWithCallback("1", null, () -> calls.add("second"));
        shadowOf(Looper.getMainLooper()).idle();
        // Without an activity init does not finish, so "first" and "second" wait queued.
        assertFalse(init.isInitialized());
        assertTrue(calls.isEmpty());

        init.initWithCallback("1", activity, () -> calls.add("third"));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(init.isInitialized());
        // A call with an activity completes init and runs the waiting callbacks in call order. The
        // callback from the empty-id call was never queued.
        assertEquals(List.of("first", "second", "third"), calls);
        init.initWithCallback("1", activity, () -> calls.add("now"));
        // Once initialised, a callback runs at once, with no looper idle needed.
        assertEquals("now", calls.get(3));
    }

    @Test
    public void bannerShowsInTheHostsContainerCountsShowAndClickAndCloses() {
        AdSlot banner = ads.getSlot(AdSlot.TYPE_BANNER);
        // postShowBanner posts its work, so the looper must run before the container holds the
        // banner.
        gamelib.GameApi.postShowBanner();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = ads.getContainerFor("s35");
        // The banner sits two levels below the container. Its first child takes the click, and its
        // second child closes it.
        ViewGroup bannerView = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(AdState.STATE_SHOW, banner.getState());
        assertEquals(1, banner.getShows());
        bannerView.getChildAt(0).performClick();
        assertEquals(1, banner.getClicks());

        bannerView.getChildAt(1).performClick();
        // Closing removes the banner from the container as well as setting its state.
        assertEquals(0, container.getChildCount());
        assertEquals(AdState.STATE_CLOSE, banner.getState());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdSlot slot = ads.getSlot(AdSlot.TYPE_INTERSTITIAL);
        // The slot from getSlot is already loaded once setup has run.
        assertTrue(slot.isReady());
        ads.show(slot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdState.STATE_SHOW, slot.getState());
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(slot.isRewarded());
        // Closed, it loads the next one.
        assertEquals(AdState.STATE_READY, slot.getState());
    }

    @Test
    public void interstitialVideoLoadsShowsCompletesAndCloses() {
        AdSlot slot = ads.getSlot(AdSlot.TYPE_INTERSTITIAL_VIDEO);
        assertTrue(slot.isReady());
        ads.show(slot);
        // Six seconds of simulated time pass while the video shows.
        idle(6000);
        assertEquals(AdState.STATE_SHOW, slot.getState());
        List<Integer> events = new ArrayList<>();
        slot.setListener(new ad.manager.core.AdManager2.AdListener() {
            public void onAdShown(AdSlot s) {
            }

            public void onAdHidden(AdSlot s) {
            }

            public void onAdStateChanged(AdSlot s, AdState state, ad.manager.core.AdErrorInfo info) {
            }

            public void onAdEvent(AdSlot s, int event) {
                events.add(event);
            }
        });
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A listener set after showing still hears the close, and nothing else.
        assertEquals(List.of(AdSlot.CLOSE_EVENT), events);
        // The video slot ends IDLE rather than READY, unlike the plain interstitial.
        assertEquals(AdState.STATE_IDLE, slot.getState());
        // Showing a closed and released ad fails.
        ads.show(slot);
        assertEquals(AdState.STATE_ERROR, slot.getState());
    }

    @Test
    public void rewardIsGrantedOnlyWhenTheVideoCompletedAndMusicVolumeComesBack() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        AdSlot slot = ads.getSlot(AdSlot.TYPE_REWARD);

        ads.show(slot);
        // After only one second the video has not completed, so closing grants no reward. The
        // volume changed to 2 during the ad returns to the 7 set before the show.
        idle(1000);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(slot.isRewarded());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The slot is reloaded before the second show. Six seconds let the video complete, so the
        // reward is granted and the state is CLOSE.
        ads.load(slot);
        shadowOf(Looper.getMainLooper()).idle();
        ads.show(slot);
        idle(6000);
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slot.isRewarded());
        assertEquals(AdState.STATE_CLOSE, slot.getState());
    }

    @Test
    public void splashPicksItsAdByModeShowsTheBottomAreaAndEndsAfterAClick() {
        AdSlot splash = ads.getSlot(AdSlot.TYPE_SPLASH);
        ads.show(splash);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = shownDialog();
        assertEquals(AdState.STATE_SHOW, splash.getState());
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.e3_)).getText().toString());
        assertEquals("Game Center", ((TextView) dialog.findViewById(R.id.k67)).getText().toString());

        ((ViewGroup) dialog.findViewById(R.id.k67).getParent().getParent()).getChildAt(0).performClick();
        // The click lands on the ad content, the first child of the container two levels above the
        // bottom area's label.
        assertEquals(1, splash.getClicks());
        // The host resuming after the click ends the splash: the dialog is closed and the state
        // returns to IDLE.
        ads.getAdapter().onResume();
        assertFalse(dialog.isShowing());
        assertEquals(AdState.STATE_IDLE, splash.getState());

        // With the landscape qualifier the splash picks its landscape ad, and after five seconds
        // it ends by itself.
        RuntimeEnvironment.setQualifiers("land");
        ads.show(splash);
        shadowOf(Looper.getMainLooper()).idle();
        idle(5000);
        assertEquals(AdState.STATE_IDLE, splash.getState());

        // a second load while the landscape ad is held keeps that ad
        ads.show(splash);
        shadowOf(Looper.getMainLooper()).idle();
        ads.show(new AdSlot(AdSlot.TYPE_SPLASH, "1", "78"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two shows while the landscape ad is held leave exactly one splash dialog showing.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        idle(5000);

        // after an ad that showed, the next one that fails is reported failed, not closed
        List<AdState> states = new ArrayList<>();
        // An empty position id makes this splash fail to load.
        AdSlot failing = new AdSlot(AdSlot.TYPE_SPLASH, "1", "");
        failing.setListener(new ad.manager.core.AdManager2.AdListener() {
            public void onAdShown(AdSlot s) {
            }

            public void onAdHidden(AdSlot s) {
            }

            public void onAdStateChanged(AdSlot s, AdState state, ad.manager.core.AdErrorInfo info) {
                states.add(state);
            }

            public void onAdEvent(AdSlot s, int event) {
            }
        });
        ads.show(failing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(states.contains(AdState.STATE_ERROR));
        assertFalse(states.contains(AdState.STATE_CLOSE));
    }

    @Test
    public void nativeAdRegistersItsViewsAndForwardsClicks() {
        app.ad.manager.splash.AdData slot = (app.ad.manager.splash.AdData) ads.getSlot(AdSlot.TYPE_NATIVE);
        assertTrue(slot.isReady());
        TextView view = new TextView(activity);
        // registerAd takes a supplier for the ad view, the views that take clicks and layout
        // params. A click on a registered view is counted on the slot.
        slot.getBinder().registerAd(() -> view, Collections.singletonList(view), new FrameLayout.LayoutParams(-1, -2));
        view.performClick();
        assertEquals(1, slot.getClicks());
    }

    @Test
    public void adapterRoutesByTypeAndQueuesUntilTheSdkIsReady() {
        AdInitManager.instance = null;
        AdInitManager.initPending = true;
        SplashAdAdapter adapter = ads.getAdapter();
        AdSlot reward = new AdSlot(AdSlot.TYPE_REWARD, "1", "77");
        // The SDK has not initialised, so the load waits and the slot is not ready.
        adapter.loadAD(reward);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reward.isReady());

        // loadAdSource completes init and runs the waiting load, so the reward slot becomes ready.
        adapter.loadAdSource(new PageView("1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reward.isReady());
        // After clearTimeOutAd, opening the slot ends in STATE_ERROR.
        adapter.clearTimeOutAd(reward);
        adapter.openAD(reward, () -> activity);
        assertEquals(AdState.STATE_ERROR, reward.getState());

        // An empty position id makes the load fail.
        AdSlot failing = new AdSlot(AdSlot.TYPE_INTERSTITIAL, "1", "");
        adapter.loadAD(failing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdState.STATE_ERROR, failing.getState());

        AdSlot banner = new AdSlot(AdSlot.TYPE_BANNER, "1", "88");
        adapter.openAD(banner, () -> activity);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.closeAD(banner);
        assertEquals(AdState.STATE_CLOSE, banner.getState());
    }

    @Test
    public void splashActivityShowsTheSelfRenderedAdCountsDownAndCloses() {
        AdSlot slot = ads.getSlot(AdSlot.TYPE_NATIVE);
        // The slot id travels in the s13 extra. Without it, as the last activity below shows,
        // SplashActivity finishes at once.
        Intent intent = new Intent(activity, SplashActivity.class).putExtra("s13", slot.getSlotId());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad 584206", ((TextView) splash.adContainer.getChildAt(0)).getText().toString());
        assertEquals(1, splash.contentContainer.getChildCount());
        // After 14 seconds the countdown reads 1 and the close image is still hidden. One more
        // second makes it visible.
        idle(14000);
        assertEquals("1", splash.countdownView.getText().toString());
        assertEquals(View.GONE, splash.closeImage.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, splash.closeImage.getVisibility());

        // Tapping close finishes the activity and moves the slot to CLOSE.
        splash.closeImage.performClick();
        assertTrue(splash.isFinishing());
        assertEquals(AdState.STATE_CLOSE, slot.getState());

        SplashActivity none = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void transparentActivityShowsTheAdOfItsExtraAndFinishesOnClose() {
        AdSlot slot = ads.getSlot(AdSlot.TYPE_INTERSTITIAL);
        // The extra holds "s4=" followed by the slot id. The activity shows that ad and finishes
        // when its dialog is cancelled, and without the extra it finishes at once.
        Intent intent = new Intent(activity, TransparentActivity.class).putExtra("s172", "s4=" + slot.getSlotId());
        TransparentActivity page = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        assertTrue(Robolectric.buildActivity(TransparentActivity.class).setup().get().isFinishing());
    }
}
