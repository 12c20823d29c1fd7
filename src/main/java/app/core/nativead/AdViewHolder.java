package app.core.nativead;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The view a native ad is rendered into. */
public interface AdViewHolder {
    View getView();

    /** A self-rendered template's view and the ids of its parts, as the ad views bind them. */
    class Binder implements AdViewHolder {
        private final View view;
        public int mediaViewId, logoContainerId, callToActionId, titleId, iconId;
        public final List<Integer> clickableIds = new ArrayList<>();

        public Binder(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        public AdViewHolder getAdView() {
            return this;
        }

        public void setMediaViewId(int id) { mediaViewId = id; }
        public void setLogoContainerId(int id) { logoContainerId = id; }
        public void setCallToActionId(int id) { callToActionId = id; }
        public void setTitleId(int id) { titleId = id; }
        public void setIconId(int id) { iconId = id; }
        public void addClickableId(int id) { clickableIds.add(id); }
    }
}
