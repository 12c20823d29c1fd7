/*
 * Attaches click handling and impression reporting to a rendered native ad. registerAd gives every
 * clickable view a NativeAdClickListener that points back to this binder. When the ad data holds
 * the SDK's native ad object, it also tracks an impression and passes the holder's view to that
 * object. The public slot and data fields are what the click listener reads.
 */
package app.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.List;

import app.tracking.AdTracker;
import app.boot.config.setup.report.AppHolder;
import ad.manager.core.AdSlot;
import app.core.device.crypto.DecryptKt;
import app.core.nativead.AdData;
import app.core.nativead.AdViewHolder;
import app.core.nativead.NativeAdRenderer;

public class NativeAdBinder implements NativeAdRenderer.RegisterListener {
    public final AdSlot slot;
    public final AdData data;

    public NativeAdBinder(final NativeAdManager manager, final AdSlot slot, final AdData data) {
        this.slot = slot;
        this.data = data;
    }

    @Override
    public void registerAd(final AdViewHolder holder, final List<View> clickables, final FrameLayout.LayoutParams layoutParams) {
        // A null or empty list skips click wiring, but the impression step below still runs.
        if (clickables != null && clickables.size() > 0) {
            for (final View view : clickables) {
                view.setOnClickListener(new NativeAdClickListener(this));
            }
        }
        // The instanceof test is also false for null, so plain or absent data gets no impression
        // tracking.
        if (this.data.getNativeAdData() instanceof INativeAdData) {
            AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decrypt2(new byte[]{}, 222), this.slot);
            ((INativeAdData) this.data.getNativeAdData()).onAdShow(holder.getView());
        }
    }
}
