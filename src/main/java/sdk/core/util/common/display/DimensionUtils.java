/*
 * Converts density-independent pixels to pixels for a context's display.
 */
package sdk.core.util.common.display;

import android.content.Context;

public final class DimensionUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Math.round takes halves up, so 10 dp at density 2.75 gives 27.5 and then 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
