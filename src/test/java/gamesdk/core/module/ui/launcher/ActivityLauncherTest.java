/*
 * Checks with Robolectric how the shared launcher starts screens. A detail call from an activity
 * starts WebViewActivity, which loads the given url and shows the given title. The same call from
 * the application context starts nothing. A simple call starts ShareActivity, which hands the url
 * to a chooser as plain-text ACTION_SEND and then finishes.
 */
package gamesdk.core.module.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivenex.WebViewActivity;
import com.share.ShareActivity;
import com.yx.hglxx.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void detailOpensThePageAndSimpleSharesTheUrl() {
        // setup() takes the activity through create, start and resume, so its shadow records every
        // intent it starts.
        SdkActivity game = Robolectric.buildActivity(SdkActivity.class).setup().get();
        ActivityLauncher launcher = ActivityLauncher.getSharedInstance();

        launcher.launchDetail(game, "http://localhost/offer.html", "Offers", "100");
        // getNextStartedActivity removes the oldest recorded intent, so each check sees only what
        // the call just before it started.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Building the page from the captured intent replays the launcher's extras, so the url
        // reaching the WebView and the text in R.id.y43 prove both were carried. No assertion
        // checks the fourth argument, "100".
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("http://localhost/offer.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Offers", ((TextView) page.findViewById(R.id.y43)).getText().toString());

        // Here the context is the application rather than an activity, and the test expects
        // nothing to be started on it.
        launcher.launchDetail(RuntimeEnvironment.getApplication(), "http://localhost/offer.html", "Offers", "100");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        launcher.launchSimple(game, "http://localhost/invite");
        started = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://localhost/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        // ShareActivity closes itself right after starting the chooser, so it leaves no screen of
        // its own behind.
        assertTrue(share.isFinishing());
    }
}
