/*
 * Drives WebViewActivity with a local MockWebServer page. It covers the fixed title, loading and
 * error views, retry, the JavaScript bridge's results, APK downloads through a confirm dialog,
 * closing, and the file chooser. The activity's WebView is reached through Robolectric's
 * ShadowWebView, which exposes the installed WebViewClient, WebChromeClient, download listener and
 * bridge object so the test can call them as the WebView would.
 */
package com.brivenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Serves the downloaded file and provides the page URL. It is shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Passes the URL under s163 and the title "Offers" under s39. setup() runs the activity
     * through create, start and resume.
     */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("s163", url)
                .putExtra("s39", "Offers");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageTitleErrorRetryBridgeDownloadAndClose() throws Exception {
        String url = server.url("/offer.html").toString();
        WebViewActivity activity = open(url);
        ShadowWebView web = shadowOf(activity.webView);
        TextView title = activity.findViewById(R.id.y43);
        // the bottom button shows its placeholder art
        assertNotNull(((android.widget.ImageButton) activity.findViewById(R.id.auu)).getDrawable());
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(activity.webView, url, null);
        // A finished load hides the loading view. The received page title does not replace the
        // "Offers" title from the intent.
        web.getWebViewClient().onPageFinished(activity.webView, url);
        web.getWebChromeClient().onReceivedTitle(activity.webView, "Page title");
        assertEquals("Offers", title.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // a failed image leaves the page shown
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        // Every call on this proxy answers false, so the request looks like one that is not for
        // the main frame.
        web.getWebViewClient().onReceivedError(activity.webView, image, null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());

        // The older error callback with code -2 for the page URL shows the error layout. Retry
        // then hides it, shows loading and reloads the same URL.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", url);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());

        // The bridge object is registered under the name s210.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface("s210");
        // giveReward sets result code 2 with the amount under s171. jumpTo then replaces it with
        // code 3 and the target under s24.
        bridge.giveReward("5");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("5", shadowOf(activity).getResultIntent().getStringExtra("s171"));
        bridge.jumpTo("game://shop");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("game://shop", shadowOf(activity).getResultIntent().getStringExtra("s24"));
        // a page of another site that the user followed a link to sets nothing
        web.getWebViewClient().onPageStarted(activity.webView, "https://elsewhere.example/", null);
        // While the WebView is on another host, the bridge leaves the result at code 3.
        bridge.giveReward("9");
        assertEquals(3, shadowOf(activity).getResultCode());
        web.getWebViewClient().onPageStarted(activity.webView, url, null);

        // a download dialog dismissed with the back key, then another download
        web.getDownloadListener().onDownloadStart(server.url("/other.apk").toString(), "", "", "", 3);
        AlertDialog dismissed = ShadowAlertDialog.getLatestAlertDialog();
        dismissed.onBackPressed();
        ShadowLooper.idleMainLooper();

        server.enqueue(new MockResponse().setBody("APK"));
        web.getDownloadListener().onDownloadStart(server.url("/game.apk").toString(), "", "", "", 3);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Each download opens its own dialog.
        assertNotSame(dismissed, confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The file is written off the main thread. The loop polls up to 500 times at 10 ms, about
        // 5 s, until a non-empty file appears.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = dir.listFiles();
        for (int i = 0; i < 500 && (files == null || files.length == 0 || files[0].length() == 0); i++) {
            Thread.sleep(10);
            files = dir.listFiles();
        }
        assertTrue(files[0].getName().startsWith("s2"));
        assertArrayEquals("APK".getBytes(), Files.readAllBytes(files[0].toPath()));
        // The server's first request is for /game.apk, so the dismissed /other.apk download was
        // never fetched.
        assertEquals("/game.apk", server.takeRequest().getPath());

        assertFalse(activity.isFinishing());
        // The close button finishes the activity.
        activity.findViewById(R.id.ez8).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is used because the first one is already finishing.
        WebViewActivity other = open(url);
        ((WebViewActivity.JsBridge) shadowOf(other.webView).getJavascriptInterface("s210")).goback();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fileChooserAnswersTheChosenFileOrNothing() {
        WebViewActivity activity = open("http://localhost/form.html");
        List<Uri[]> answers = new ArrayList<>();
        // Each chooser round adds one answer, so the index matches the round.
        ValueCallback<Uri[]> callback = answers::add;
        Uri photo = Uri.parse("content://photos/1");
        Intent[] results = {new Intent(), new Intent().setData(photo), null};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED};
        // The rounds are: OK with an empty intent, then OK with a data URI, then canceled with no
        // intent.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(chooser, codes[i], results[i]);
        }
        // An OK result without data answers null instead of an empty array.
        assertNull(answers.get(0));
        assertArrayEquals(new Uri[] {photo}, answers.get(1));
        assertNull(answers.get(2));
    }
}
