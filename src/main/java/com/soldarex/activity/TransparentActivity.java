/*
 * Shows an ad over this screen and closes once that ad is closed. onCreate reads one string extra
 * from the launching Intent and parses it into a map, finishing at once if parsing gives null.
 * Otherwise it reads a slot id from the map, passes the whole raw string to AdManager to show the
 * ad, and registers a listener with AdManager2. The listener is kept in a field so onDestroy can
 * remove the same instance. From the second resume on, onResume makes the window background
 * transparent and calls Activity methods by reflection.
 */
package com.soldarex.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.qq.e.base.IInApp;
import com.yx.hglxx.nearme.gamecenter.R;

import java.lang.reflect.Method;
import java.util.HashMap;

import ad.manager.core.AdErrorInfo;
import ad.manager.core.AdManager;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot;
import app.sdk.ad.core.AdState;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.codec.StringDecoder;
import app.image.core.load.ConstantsHolder;

/**
 * 展示广告的页面，广告关闭后结束
 */
public class TransparentActivity extends Activity implements IInApp {
    // 标记页面onResume回调
    public boolean isFirstResume = true;
    // 本页面注册的广告监听，页面销毁时注销
    public AdManager2.AdListener adListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnx);

        Intent intent = getIntent();
        if (intent != null) {
            // The raw extra is kept unparsed as well, because showAd below takes the whole string
            // rather than the parsed map.
            String adPair = intent.getStringExtra(StringDecoder.decrypt(new byte[]{}, 172));
            HashMap<String, String> map = ConstantsHolder.parseExtras(adPair);
            // When the extra can't be parsed, the activity ends before any ad is shown or listener
            // registered, so adListener is still null when onDestroy runs.
            if (map == null) {
                finish();
                return;
            }

            // parseInt throws if the entry is missing or not numeric, which fails onCreate. slotId
            // is final so the anonymous listener below can capture it.
            final int slotId = Integer.parseInt(map.get(DecryptKt.decrypt2(new byte[]{}, 4)));
            AdManager.getManager().showAd(adPair);

            // Assigning inside the call stores the exact instance that onDestroy later passes to
            // removeAdListener.
            AdManager2.getInstance().setAdListener(adListener = new AdManager2.AdListener() {
                @Override
                public void onAdShown(AdSlot slot) {

                }

                @Override
                public void onAdHidden(AdSlot slot) {

                }

                @Override
                public void onAdStateChanged(AdSlot slot, AdState state, AdErrorInfo errorInfo) {
                    // Any close state finishes the page, whatever its slot, unlike onAdEvent
                    // below, which checks the slot id.
                    if (state == AdState.STATE_CLOSE) {
                        finish();
                    }
                }

                @Override
                public void onAdEvent(AdSlot slot, int event) {
                    // Only a close event for the slot parsed in onCreate ends the page; close
                    // events from other slots are ignored.
                    if (AdSlot.CLOSE_EVENT == event && slot.getSlotId() == slotId) {
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager2.getInstance().removeAdListener(adListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Each later resume, for example returning after
        // another screen covered this one, runs disableActivityAnimation.
        if (!isFirstResume) {
            disableActivityAnimation(this);
        } else {
            isFirstResume = false;
        }
    }

    /**
     * 将窗口背景设为透明，并通过反射调用Activity的隐藏方法
     *
     * @param activity 需要操作的Activity
     */
    public final void disableActivityAnimation(Activity activity) {
        // The background is changed first; if that throws, the method returns before any
        // reflection is tried.
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackground(null);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        Object options = null;
        try {
            // setAccessible lets the lookup result be invoked even if the method is not public; it
            // is called with no arguments and its result is kept as options.
            Method optionsGetter = Activity.class.getDeclaredMethod(DecryptKt.decrypt2(new byte[]{}, 155));
            optionsGetter.setAccessible(true);
            options = optionsGetter.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> innerClass = null;
            // The loop does not break, so if several nested classes match, the last one wins. If
            // none match, innerClass stays null, the lookup below throws, and the catch handles
            // it.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains(DecryptKt.decrypt2(new byte[]{}, 166))) {
                    innerClass = clazz;
                }
            }

            Method targetMethod = Activity.class.getDeclaredMethod(DecryptKt.decrypt2(new byte[]{}, 144), innerClass, ActivityOptions.class);
            targetMethod.setAccessible(true);
            // Passes null for the nested-class parameter and the options object fetched above.
            targetMethod.invoke(activity, null, options);
        } catch (Throwable t) {
            // Any reflection failure is printed and swallowed, so onResume still completes
            // normally.
            t.printStackTrace();
        }
    }
}
