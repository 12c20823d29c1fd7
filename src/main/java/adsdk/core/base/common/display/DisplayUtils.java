package adsdk.core.base.common.display;

import android.content.Context;

public final class DisplayUtils {

    /** The width limit for ads in the view: its width in pixels as density-independent pixels. */
    public static int getWidthLimit(Context context, int width) {
        return Math.round(width / context.getResources().getDisplayMetrics().density);
    }
}
