package gamesdk.core.module.base.display;

import android.content.Context;

public class DimenUtil {

    /** dp to whole pixels for the context's screen density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
