/*
 * Turns a loaded native ad's material into two text views in a single setListener call. The host
 * places the title view first, and only then is it registered with the binder. The description
 * view is kept for getView until dismiss clears it.
 */
package app.ad.manager.splash.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.Collections;

import ad.manager.core.ActivityHost;
import app.ad.manager.splash.AdData;
import app.nativead.NativeAdBinder;

/**
 * The self-rendered ad view: the material's title as the ad (it takes the clicks) and its
 * description as the content, handed to the host and registered with the slot's binder.
 */
public class Base64Util {
    private final Activity activity;
    private final AdData adInfo;
    private TextView content;

    public Base64Util(Activity activity, AdData adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public void setListener(ActivityHost host) {
        NativeAdBinder binder = adInfo == null ? null : adInfo.getBinder();
        if (binder == null) {
            // With no binder, no views are made and getView keeps returning null.
            return;
        }
        INativeAdData material = (INativeAdData) binder.data.getNativeAdData();
        TextView adView = new TextView(activity);
        adView.setText(material.getTitle());
        content = new TextView(activity);
        content.setText(material.getDesc());
        host.onAdAttached(adView, null);
        // The lambda serves as the AdViewHolder, handing the binder the same title view the host
        // has just placed.
        binder.registerAd(() -> adView, Collections.<View>singletonList(adView), new FrameLayout.LayoutParams(-1, -2));
    }

    public View getView() {
        return content;
    }

    public void dismiss() {
        // Only the description view is detached here; the title view stays wherever the host put
        // it.
        if (content != null && content.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) content.getParent()).removeView(content);
        }
        content = null;
    }
}
