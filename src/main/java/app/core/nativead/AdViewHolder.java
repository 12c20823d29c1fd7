package app.core.nativead;

import android.view.View;

/** The view a native ad is rendered into. */
public interface AdViewHolder {
    View getView();
}
