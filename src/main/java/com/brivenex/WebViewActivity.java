/*
 * Shows one web page in a WebView and passes what the page asks for back to the caller through the
 * activity result. onCreate reads the start URL, title and close-button extras from the launching
 * Intent, sets up the WebView, and attaches four handlers: PageClient for navigation and errors,
 * ChromeClient for alerts, progress, titles and file picking, DownloadHandler for downloads, and
 * JsBridge for calls from page script. The handlers share the activity's fields. errorState is set
 * by the error callbacks and read by onPageFinished. pageUrl is written as each page starts and
 * read by JsBridge. filePathCallback is held from onShowFileChooser until onActivityResult answers
 * it.
 */
package com.brivenex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.hglxx.nearme.gamecenter.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.assetcache.LogHelper;
import gamesdk.core.module.ui.launcher.ShareModel;
import app.core.cache.message.model.DownloadManager;
import app.core.device.crypto.DecryptKt;
import app.util.device.security.crypto.StringDecoder;

public class WebViewActivity extends Activity {

    public WebView webView;
    public View loadingView = null;
    /**
     * Latest load progress, from 0 to 100, written by ChromeClient.onProgressChanged.
     */
    public int progress;
    /**
     * Pending answer for a page's file input. It is stored by onShowFileChooser, and
     * onActivityResult later delivers a Uri array or null to it and clears it, so each callback is
     * answered once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public TextView retryButton;
    public RelativeLayout errorLayout;
    /**
     * Set to 1 by a main-frame load error and back to 0 by a retry. onPageFinished reads it so the
     * error layout is shown again after the failed load finishes.
     */
    public int errorState = 0;
    // the page the WebView shows now, set as each page starts
    public volatile String pageUrl;

    /**
     * Back closes the activity outright instead of stepping back through the WebView's page
     * history. The close button, the back key and the page's goback call all end here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        // setup screen
        setContentView(R.layout.r0t);

        // find loading view
        loadingView = findViewById(R.id.com);

        // setup view variable
        errorLayout = findViewById(R.id.rrf);
        retryButton = findViewById(R.id.p5e);

        // hide error layout
        errorLayout.setVisibility(View.GONE);

        // modify close button text
        TextView textViewClose = findViewById(R.id.ez8);
        // The close label is replaced only when the device language differs from the decoded
        // language code; otherwise the layout's own text stays.
        if (textViewClose != null) {
            Locale locale = getResources().getConfiguration().locale;
            if (!locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 39))) {
                textViewClose.setText(DecryptKt.decrypt2(new byte[]{}, 93));
            }
        }

        // setup webview
        webView = findViewById(R.id.mt5);
        final WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's scripts to run and for JsBridge calls to reach the
        // app.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        // A wide viewport together with overview mode lays the page out at its declared width and
        // then zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        // Mixed-content mode exists only from Lollipop and the safe browsing switch only from
        // Oreo, so each call is gated on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // read extra
        final Intent intent = getIntent();
        // This is the start URL extra. JsBridge.fromOpenedSite reads the same extra key later, so
        // the two keys must stay in step.
        final String url = intent.getStringExtra(StringDecoder.decrypt(new byte[]{}, 163));
        String closeButton = intent.getStringExtra(StringDecoder.decrypt(new byte[]{}, 37));
        String extraTitle = intent.getStringExtra(DecryptKt.decrypt2(new byte[]{}, 39));

        // setup zoom
        if (!TextUtils.isEmpty(extraTitle) && (extraTitle.equals(StringDecoder.decrypt(new byte[]{}, 25)) || extraTitle.equals(StringDecoder.decrypt(new byte[]{}, 225)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // do nothing
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, and only for one decoded title value, text zoom scales with screen
            // width against an 860 px reference, rounded to two decimals and capped at 1. A 720 px
            // screen gives 720/860 = 0.837, rounded to 0.84, so text zoom is (int)(230 × 0.84) =
            // 193 percent. Screens 860 px or wider get 230.
            if (!TextUtils.isEmpty(extraTitle) && extraTitle.equals(DecryptKt.decrypt2(new byte[]{}, 33))) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                double scale = new BigDecimal(screenWidth / 860f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double min_scale = Math.min(scale, 1);
                int text_zoom = (int) (230 * min_scale);
                settings.setTextZoom(text_zoom);
            }
        }

        // open url
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String text;
            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().equalsIgnoreCase(DecryptKt.decrypt2(new byte[]{}, 142))) {
                text = DecryptKt.decrypt2(new byte[]{}, 54);
            } else {
                text = StringDecoder.decrypt(new byte[]{}, 233);
            }
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            finish();
        }
        LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 133), StringDecoder.decrypt(new byte[]{}, 218) + url);

        // retry button
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, new float[] { 0f, 1f });
                animator.setDuration(300);
                animator.start();

                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) { loadingView.setVisibility(View.VISIBLE); }
                        // Reset before loading so that the coming onPageFinished does not show the
                        // error layout again.
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // setup client
        PageClient client = new PageClient();
        webView.setWebViewClient(client);
        ChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        DownloadHandler downloadHandler = new DownloadHandler();
        webView.setDownloadListener(downloadHandler);

        // setup js bridge
        webView.addJavascriptInterface(new JsBridge(), DecryptKt.decrypt2(new byte[]{}, 210));

        // setup ui
        if (extraTitle != null) {
            TextView title = findViewById(R.id.y43);
            title.setText(extraTitle);
        }
        // A close-button extra with any value removes the close image button from its parent. The
        // WebView is then stretched to fill the space below the header view with zero margins.
        if (closeButton != null) {
            ImageButton buttonClose = findViewById(R.id.auu);
            if (buttonClose != null) {
                ViewGroup parent = (ViewGroup) buttonClose.getParent();
                if (parent != null) {
                    parent.removeView(buttonClose);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.tsb);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Click handler that takes the clicked View and closes the activity the same way as back.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Finishes with result code 2 and no data Intent, unlike giveReward, which sends code 2
     * together with the amount extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the WebView never receives
        // it for history navigation. Other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens a system chooser for a content-picking Intent under request code 36865.
     * onActivityResult matches that code to route the picked item to filePathCallback.
     */
    public final void openFileChooser() {
        Intent i = new Intent(DecryptKt.decrypt2(new byte[]{}, 45));
        i.addCategory(DecryptKt.decrypt2(new byte[]{}, 61));
        i.setType(DecryptKt.decrypt2(new byte[]{}, 157));
        startActivityForResult(Intent.createChooser(i, StringDecoder.decrypt(new byte[]{}, 159)), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder.decrypt(new byte[]{}, 69), DecryptKt.decrypt2(new byte[]{}, 232) + requestCode + DecryptKt.decrypt2(new byte[]{}, 113));

        // A success answers the pending callback only for request 36865, and a cancel answers any
        // pending callback with null. A success with another code or no callback, and any other
        // result code, return early and leave filePathCallback as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode != 36865 || filePathCallback == null) {
                return;
            }
            // With no data Intent or no Uri, the page receives null, meaning no file was chosen.
            Uri result = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(result == null ? null : new Uri[] {result});
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            } else {
                return;
            }
        } else {
            return;
        }
        filePathCallback = null;
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread. That is why
     * pageUrl is volatile: it is read here and written by PageClient on the main thread.
     */
    public final class JsBridge {
        // Only pages of the site this activity was opened on may set its result
        private boolean fromOpenedSite() {
            // Compares the scheme, host and port of the start URL extra with the current page;
            // path and query are ignored. A URL with no port reports -1, so the same host written
            // with an explicit default port does not match.
            Uri opened = Uri.parse(getIntent().getStringExtra(StringDecoder.decrypt(new byte[]{}, 163)));
            // String.valueOf turns a null pageUrl into text, so Uri.parse gets a string. Before
            // any page starts, that string has no host and the hosts differ.
            Uri page = Uri.parse(String.valueOf(pageUrl));
            return TextUtils.equals(opened.getScheme(), page.getScheme()) && TextUtils.equals(opened.getHost(), page.getHost())
                    && opened.getPort() == page.getPort();
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            if (!fromOpenedSite()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(DecryptKt.decrypt2(new byte[]{}, 24), url);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String rewardAmount) {
            if (!fromOpenedSite()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(DecryptKt.decrypt2(new byte[]{}, 171), rewardAmount);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }

    public class PageClient extends WebViewClient {

        public PageClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decrypt(new byte[]{}, 222), StringDecoder.decrypt(new byte[]{}, 131));

            // Hidden on every navigation so a stale error screen does not cover the next page.
            errorLayout.setVisibility(View.GONE);

            if (url.startsWith(StringDecoder.decrypt(new byte[]{}, 179)) || url.startsWith(StringDecoder.decrypt(new byte[]{}, 46))) {
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decrypt(new byte[]{}, 215), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // ignored
                    return false;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Written on every page start, including loads started by onReceivedError, so JsBridge
            // checks against whatever page is loading now.
            pageUrl = url;
            Log.d(StringDecoder.decrypt(new byte[]{}, 210), StringDecoder.decrypt(new byte[]{}, 10));
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder.decrypt(new byte[]{}, 0), StringDecoder.decrypt(new byte[]{}, 99));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // onReceivedError's own loads pass through onPageStarted, which hides the error
            // layout; checking errorState here shows it again once loading ends.
            if (errorState == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, final String description,
                                    final String failingUrl) {
            Log.d(StringDecoder.decrypt(new byte[]{}, 2), StringDecoder.decrypt(new byte[]{}, 158) + description);
            // On an error, marks errorState, hides the loading view, starts two loads of decoded
            // URLs, then shows the error layout.
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(DecryptKt.decrypt2(new byte[]{}, 78));
                webView.loadUrl(StringDecoder.decrypt(new byte[]{}, 72) + DecryptKt.decrypt2(new byte[]{}, 2));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(final WebView view, final WebResourceRequest request,
                                    final WebResourceError error) {
            // From Marshmallow on, this form is called for each failed resource. The older form
            // above handles earlier releases.
            Log.d(DecryptKt.decrypt2(new byte[]{}, 149), DecryptKt.decrypt2(new byte[]{}, 31) + error);
            // a failed image or script leaves the page itself shown
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decrypt(new byte[]{}, 124));
                webView.loadUrl(DecryptKt.decrypt2(new byte[]{}, 107) + StringDecoder.decrypt(new byte[]{}, 158));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public class ChromeClient extends WebChromeClient {

        public ChromeClient() {
            super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(DecryptKt.decrypt2(new byte[]{}, 22), StringDecoder.decrypt(new byte[]{}, 179) + message);
            String title;
            String text;
            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().equalsIgnoreCase(DecryptKt.decrypt2(new byte[]{}, 206))) {
                title = DecryptKt.decrypt2(new byte[]{}, 29);
                text = StringDecoder.decrypt(new byte[]{}, 246);
            } else {
                title = StringDecoder.decrypt(new byte[]{}, 176);
                text = DecryptKt.decrypt2(new byte[]{}, 177);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(text, null);

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    Log.v(DecryptKt.decrypt2(new byte[]{}, 76), StringDecoder.decrypt(new byte[]{}, 175) + keyCode + DecryptKt.decrypt2(new byte[]{}, 36) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(DecryptKt.decrypt2(new byte[]{}, 26), DecryptKt.decrypt2(new byte[]{}, 63) + newProgress);
            progress = newProgress;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(DecryptKt.decrypt2(new byte[]{}, 61), StringDecoder.decrypt(new byte[]{}, 231));

            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            Log.d(StringDecoder.decrypt(new byte[]{}, 172), StringDecoder.decrypt(new byte[]{}, 0) + title);

            // get intent extra
            final Intent intent = getIntent();
            final String titleIntent = intent.getStringExtra(DecryptKt.decrypt2(new byte[]{}, 39));

            // check
            TextView titleTextView = findViewById(R.id.y43);
            // The page title fills the header only when the title extra is null or empty, so a
            // title from the caller always takes precedence.
            if (titleIntent == null || titleIntent.length() == 0) {
                titleTextView.setText(title);
            }
        }
    }

    public class DownloadHandler implements DownloadListener {
        /**
         * Non-null while the confirm dialog is open. The confirm, cancel and back paths each reset
         * it to null, so at most one dialog shows at a time.
         */
        public Dialog dialog;
        /**
         * The most recent download URL. A new onDownloadStart while the dialog is open updates it,
         * so confirm downloads the latest URL.
         */
        public String url;

        public DownloadHandler() {
            super();
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            this.promptDownload(url);
        }

        public final void promptDownload(String url) {
            // check dialog
            this.url = url;
            if (dialog == null) {
                // show dialog message
                String title = StringDecoder.decrypt(new byte[]{}, 11);
                String message = DecryptKt.decrypt2(new byte[]{}, 170);
                String confirm = StringDecoder.decrypt(new byte[]{}, 183);
                String cancel = DecryptKt.decrypt2(new byte[]{}, 159);
                Locale locale = getResources().getConfiguration().locale;
                // The texts start as one set, and any language other than the decoded code
                // switches all four to the second set.
                if (!locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 108))) {
                    title = StringDecoder.decrypt(new byte[]{}, 30);
                    message = StringDecoder.decrypt(new byte[]{}, 44);
                    confirm = StringDecoder.decrypt(new byte[]{}, 115);
                    cancel = StringDecoder.decrypt(new byte[]{}, 245);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(DownloadHandler.this.url);

                                // Reset so that the next download can open a fresh dialog.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Taps outside do not dismiss the dialog. Back still cancels it, which the cancel
                // listener handles by clearing the field.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String url) {
            // Fills a ShareModel with fixed priority, flags, level and version plus a localized
            // description. Only its url and description reach the request.
            ShareModel data = new ShareModel();
            data.priority = 0;
            data.flags = 0;
            data.level = 1;
            data.description = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 108)) ? DecryptKt.decrypt2(new byte[]{}, 199) : StringDecoder.decrypt(new byte[]{}, 75);
            data.url = url;
            data.version = 0;

            // start download
            DownloadManager manager = DownloadManager.getInstance(WebViewActivity.this);
            DownloadManager.Request request = new DownloadManager.Request(data.url);
            request.setDescription(data.description);
            // The file name is a decoded prefix followed by the current time in milliseconds.
            // Downloads started in different milliseconds therefore get different names.
            request.setFileName(StringDecoder.decrypt(new byte[]{}, 2) + System.currentTimeMillis());
            // The request goes to the instance returned by getInstance, and this class does not
            // keep track of it afterwards.
            manager.enqueue(request);
        }
    }

}
