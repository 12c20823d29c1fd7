/*
 * True only for ORIENTATION_LANDSCAPE; any other value, including undefined, gives false.
 */
package app.core.util.common.display;

import android.content.Context;
import android.content.res.Configuration;

public final class OrientationUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
