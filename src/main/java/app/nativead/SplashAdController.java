/*
 * Shows a splash ad for one AdSlot and relays its lifecycle events to that slot. load switches the
 * window to short-edge cutout mode and calls requestSplash, which builds the bottom branding area,
 * arms a 9-second timeout and creates a portrait or landscape SDK ad with this object as its
 * listener. The SDK callbacks report show, impression, click, failure and dismissal, either
 * through the session or, when its slot id is -1, through the static AdSlot.report keyed by adId.
 * destroyAd is the shared teardown path: it cancels the timeout, reports close if the ad had
 * shown, releases the SDK ad and restores the saved cutout mode.
 */
package app.nativead;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.yx.hglxx.nearme.gamecenter.R;

import app.tracking.AdTracker;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.assetcache.LogHelper;
import app.config.remote.Preferences;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class SplashAdController implements ISplashAdListener {

    private SplashAd splashAd = null;
    private LandSplashAd landSplashAd = null;
    private String appName = "";
    private String appVersion = "";
    /**
     * Slot that receives the lifecycle events; requestSplash assigns it before creating the SDK
     * ad, so that ad's callbacks find it set.
     */
    private AdSlot session = null;
    /**
     * Set on click and on dismissal; onResume uses it to end the splash when the user comes back,
     * and onAdDismissed uses it to leave teardown to onResume.
     */
    private boolean clicked = false;

    /**
     * Cutout mode the window had before load switched it to short edges; destroyAd writes it back
     * on API 28 and above.
     */
    private int savedCutoutMode;
    // True until the ad has shown; the timeout only fails an ad that never showed.
    private boolean awaitingShow = true;

    /**
     * Bound to the looper of the thread that constructs this controller, so the timeout runs on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * Code id of the current slot, used as the key for static reports when the slot id is -1.
     */
    private String adId;

    private Runnable timeoutRunnable;
    /**
     * Makes destroyAd run its teardown, reporting and cutout restore once per request;
     * requestSplash clears it.
     */
    private boolean destroyed;

    private void destroyAd() {
        // A later call, such as onResume after a dismissal or a second failure path, returns here
        // without reporting again.
        if (destroyed) {
            return;
        }
        destroyed = true;

        if (handler != null) {
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }

        // Reporting happens only if an SDK ad was created; close goes to the session only after a
        // show, while destroyed is sent either way.
        if (landSplashAd != null || splashAd != null) {
            if (session.getSlotId() != -1) {
                if (!awaitingShow) {
                    session.notifyClosed();
                }
                session.notifyDestroyed();
            } else {
                AdSlot.report(StringDecoder.decode(
                        new byte[]{}, 161),
                        AdSlot.AdType.CLOSE, adId);
            }
        }

        // Exceptions from the SDK's destroy are ignored so the field is still cleared and the
        // cutout mode still restored.
        if (landSplashAd != null) {
            try {
                landSplashAd.destroyAd();
            } catch (Exception e) {
            }
            landSplashAd = null;
        }

        if (splashAd != null) {
            try {
                splashAd.destroyAd();
            } catch (Exception e) {
            }
            splashAd = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Restores on the current top activity, which need not be the activity whose window
            // load changed.
            Activity activity = AppHolder.getInstance().getTopActivity();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = savedCutoutMode;
            activity.getWindow().setAttributes(params);
        }
    }


    private void requestSplash(Activity activity, final AdSlot session) {
        this.session = session;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.frd, null);


        ImageView icon = null;
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            int resId = packageInfo.applicationInfo.labelRes;
            // Name and version are read from the package only while the fields are empty, so later
            // requests reuse the first values found.
            if (TextUtils.isEmpty(appName)) {
                appName = activity.getResources().getString(resId);
            }
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = packageInfo.versionName;
            }
            TextView tvName = contentView.findViewById(R.id.k67);
            TextView tvVersion = contentView.findViewById(R.id.e3_);
            icon = contentView.findViewById(R.id.azg);
            //设置显示内容
            tvName.setText(appName);
            tvVersion.setText(appVersion);
            //设置图标
            icon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the bottom area keeps the layout's defaults and the ad
            // request still goes ahead.
            e.printStackTrace();
        }
        // The SDK gets 3000 ms to fetch; the local fallback below waits 9000 ms before failing an
        // ad that has not shown.
        final SplashAdParams splashAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(3000).setBottomArea(contentView).build();

        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (awaitingShow) {
                    LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 21),
                            DecryptKt.decrypt2(new byte[]{}, 76));
                    if (SplashAdController.this.session.getSlotId() != -1) {
                        SplashAdController.this.session.notifyFailed(DecryptKt.decrypt2(new byte[]{}, 121),
                                DecryptKt.decrypt2(new byte[]{}, 115));
                    } else {
                        AdSlot.report(DecryptKt.decrypt2(new byte[]{}, 179),
                                AdSlot.AdType.FAILED, adId);
                    }
                    destroyAd();
                }
            }
        };
        // Both flags are reset before the timeout is posted, so a new request after an earlier
        // teardown can be reported and torn down again.
        destroyed = false;
        awaitingShow = true;
        handler.postDelayed(timeoutRunnable, 9000);

        AdTracker.track(AppHolder.getInstance().getApplication(),
                StringDecoder.decode(new byte[]{}, 112), session);
        // Splash mode 1 selects the portrait SplashAd and any other value the landscape
        // LandSplashAd; an instance still held is not replaced.
        if (Preferences.getInstance().getSplashMode() == 1) {
            if (splashAd == null) {
                splashAd = new SplashAd(activity, session.getCodeId(), this, splashAdParams);
            }
        } else {
            if (landSplashAd == null) {
                landSplashAd = new LandSplashAd(activity, session.getCodeId(), this, splashAdParams);
            }
        }
    }

    public void load(AdSlot session, ActivityHost host) {
        clicked = false;
        // A null session skips the request and goes straight to teardown.
        if (session != null) {


            Activity activity;
            if (host != null) {
                activity = host.getActivity();
            } else {
                activity = AppHolder.getInstance().getCurrentActivity();
            }
            // The current cutout mode is saved before switching to short edges so destroyAd can
            // put it back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                savedCutoutMode = params.layoutInDisplayCutoutMode;
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(params);
            }
            adId = session.getCodeId();
            AdManager.getManager().getContainerFor(
                    StringDecoder.decode(new byte[]{}, 155)
            );
            requestSplash(activity, session);
        } else {
            destroyAd();
        }
    }

    public void onResume() {
        // Returning to the host after a click ends the splash; without a click nothing happens
        // here.
        if (clicked) {
            destroyAd();
        }
    }

    @Override
    public void onAdDismissed() {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 92),
                DecryptKt.decrypt2(new byte[]{}, 218));
        AdTracker.track(AppHolder.getInstance().getApplication(),
                DecryptKt.decrypt2(new byte[]{}, 155), session);
        // Without a click, dismissal ends the ad, so it is marked shown to get close reported;
        // after a click, teardown waits for onResume. Setting clicked afterwards makes onResume's
        // later destroyAd call return early through destroyed.
        if (!clicked) {
            awaitingShow = false;
            destroyAd();
        }
        clicked = true;
    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdFailed(int errorCode, String errorMessage) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 150),
                DecryptKt.decrypt2(new byte[]{}, 211) + errorCode
                        + StringDecoder.decode(new byte[]{}, 140) + errorMessage);
        AdTracker.track(AppHolder.getInstance().getApplication(),
                DecryptKt.decrypt2(new byte[]{}, 94), session);
        // A slot id of -1 routes the failure to the static report instead of the session;
        // awaitingShow is left as it is, so a failure before any show sends no close.
        if (session.getSlotId() != -1) {
            session.notifyFailed(String.valueOf(errorCode), errorMessage);
        } else {
            AdSlot.report(DecryptKt.decrypt2(new byte[]{}, 191), AdSlot.AdType.FAILED, adId);
        }


        destroyAd();
    }


    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdShow(String transportData) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 24),
                StringDecoder.decode(new byte[]{}, 61) + transportData);
        AdTracker.track(AppHolder.getInstance().getApplication(),
                StringDecoder.decode(new byte[]{}, 70), session);
        // Clearing the flag makes the pending timeout do nothing and lets destroyAd report close
        // later.
        awaitingShow = false;
        if (session.getSlotId() != -1) {
            session.notifyShown();
            session.notifyImpression();
        } else {
            AdSlot.report(StringDecoder.decode(new byte[]{}, 181), AdSlot.AdType.SHOW, adId);
            AdSlot.report(StringDecoder.decode(new byte[]{}, 121), AdSlot.AdType.IMPRESSION, adId);
        }


    }


    @Override
    public void onAdClick() {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 114),
                DecryptKt.decrypt2(new byte[]{}, 135));
        AdTracker.track(AppHolder.getInstance().getApplication(),
                DecryptKt.decrypt2(new byte[]{}, 7), session);

        if (session.getSlotId() != -1) {
            session.notifyClicked();
        } else {
            AdSlot.report(DecryptKt.decrypt2(new byte[]{}, 198), AdSlot.AdType.CLICK, adId);
        }

        // Marks the click so onResume closes the splash and onAdDismissed leaves teardown to it.
        clicked = true;
    }
}
