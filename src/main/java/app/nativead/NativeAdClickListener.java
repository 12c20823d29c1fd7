/*
 * Handles a click on a view wired by NativeAdBinder. It tracks the click and records it on the
 * binder's slot. It then forwards the view to the SDK native ad object when one is present.
 */
package app.nativead;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdData;

import app.tracking.AdTracker;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.DecryptKt;

public class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdBinder binder;

    public NativeAdClickListener(NativeAdBinder binder) {
        this.binder = binder;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decrypt2(new byte[]{}, 125), this.binder.slot);
        this.binder.slot.recordClick();
        // Tracking and recordClick have already run even when no SDK object exists.
        if (this.binder.data.getNativeAdData() instanceof INativeAdData)
            ((INativeAdData) this.binder.data.getNativeAdData()).onAdClick(view);
    }
}
