package core.ads.common.util.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
