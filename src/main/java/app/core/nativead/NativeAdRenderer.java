package app.core.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAdRenderer {

    /** Told when a native ad's views are on screen, with the views that take clicks. */
    interface RegisterListener {
        void registerAd(AdViewHolder holder, List<View> clickables, FrameLayout.LayoutParams layoutParams);
    }
}
