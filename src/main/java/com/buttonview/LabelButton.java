/*
 * Holds one centered TextView that fills the frame. The text colour goes to that label, and the
 * button colour goes to the frame's own background behind it.
 */
package com.buttonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button drawn as a coloured frame around its label.
 */
public class LabelButton extends FrameLayout {
    private final TextView textView;

    public LabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions plus center gravity keeps the label centered at any size
        // the frame is given.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setButtonColor(int color) {
        setBackgroundColor(color);
    }
}
