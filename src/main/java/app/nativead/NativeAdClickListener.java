package app.nativead;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdData;

import app.tracking.AdTracker;
import app.boot.config.setup.report.AppHolder;
import app.core.device.crypto.DecryptKt;

public class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdBinder this$0;

    public NativeAdClickListener(NativeAdBinder binder) {
        this.this$0 = binder;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        AdTracker.track(AppHolder.getInstance().getApplication(), DecryptKt.decrypt2(new byte[]{}, 125), this.this$0.slot);
        this.this$0.slot.recordClick();
        if (this.this$0.data.getNativeAdData() instanceof INativeAdData)
            ((INativeAdData) this.this$0.data.getNativeAdData()).onAdClick(view);
    }
}
