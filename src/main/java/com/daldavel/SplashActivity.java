/*
 * Shows a full-screen ad for the position passed in the launching Intent, then offers a close
 * button after a 15-second countdown. onCreate reads the position and fetches its AdData, then
 * wraps it in a Base64Util. It registers an ActivityHost whose onAdAttached puts the ad view into
 * adContainer and the wrapper's own view into contentContainer. startCountdown then schedules the
 * close button to appear; tapping it dismisses the wrapper, closes the ad through
 * AdPositionManager and finishes the activity.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.widget.CountdownView;
import com.yx.hglxx.nearme.gamecenter.R;

import app.assetcache.LogHelper;
import app.assetcache.CacheHub;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdManager;
import app.ad.manager.core.AdPositionManager;
import app.ad.manager.splash.AdData;
import app.ad.manager.splash.view.Base64Util;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.text.StringDecoder;

public class SplashActivity extends Activity {
    /**
     * Empty override, so the back key does nothing and the screen is left only through the close
     * button or a finish call.
     */
    @Override
    public void onBackPressed() {
    }
    public static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.logDebugPair(TAG, DecryptKt.decrypt2(new byte[]{}, 249));
        setContentView(R.layout.j8s);
        adPosition = getIntent().getIntExtra(StringDecoder.decode(new byte[]{},13), -1);
        // -1 is the default given to getIntExtra, so an Intent without the extra ends the activity
        // here before any ad lookup or view binding.
        if (adPosition == -1) {
            LogHelper.logDebugPair(TAG,StringDecoder.decode(new byte[]{},80));
            finish();
            return;
        }
        adInfo = (AdData) AdManager.getInstance().getAdById(this.adPosition);

        adManager = new Base64Util(this,adInfo);

        adContainer = (LinearLayout) findViewById(com.heytap.msp.mobad.api.R.id.ad_container);
        contentContainer = (LinearLayout) findViewById(R.id.vfi);
        countdownView = (CountdownView) findViewById(R.id.r4o);

        closeImage = (ImageView) findViewById(R.id.ll2);

        adManager.setListener(new ActivityHost() {
            @Override
            public void onAdAttached(View view, String clickUrl) {
                // Existing params are kept when the ad view has them; otherwise MATCH_PARENT in
                // both directions makes the ad fill its container.
                ViewGroup.LayoutParams layp = view.getLayoutParams();
                if (layp == null) {
                    layp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layp);
                // Clearing both containers first means a repeated callback replaces the previous
                // views instead of stacking a second copy.
                adContainer.removeAllViews();
                adContainer.addView(view);
                contentContainer.removeAllViews();
                contentContainer.addView(adManager.getView());
            }

            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }
        });

        startCountdown();
    }

    public final void startCountdown() {
        // After 15000 ms the countdown is hidden and the close image shown, matching the 15000 ms
        // passed to countdownView.start so both end together.
        CacheHub.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeImage.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);

        countdownView.setVisibility(View.VISIBLE);

        //然后开启一个15s的倒计时按钮
        countdownView.post(new Runnable() {
            // Runs through post so the countdown starts from the view's message queue after it has
            // just been made visible.
            @Override
            public void run() {
                countdownView.start(15000L); // 开始倒计时
                countdownView.setProgress(15L);
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // adManager is nulled after the first successful close, so a second tap does
                    // nothing; an exception from dismiss or close is printed and the activity
                    // stays open.
                    if (adManager != null) {
                        adManager.dismiss();
                        AdPositionManager.getManager().getAdById(adPosition).close();
                        adManager = null;
                        finish();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set in onCreate and cleared to null by the close button handler.
     */
    public Base64Util adManager;

    public AdData adInfo;

    /**
     * Holds -1 when the Intent lacked the extra, which makes onCreate finish early.
     */
    public int adPosition;

    public LinearLayout adContainer;

    public LinearLayout contentContainer;

    public CountdownView countdownView;

    public ImageView closeImage;
}
