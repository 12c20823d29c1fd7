/*
 * Before normal FrameLayout measuring, one measure spec is rewritten as EXACTLY from the other, so
 * children are laid out inside the fixed-ratio box. Both setters request a layout, so changes take
 * effect on the next pass.
 */
package com.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width to height ratio (none while 0): in portrait (orientation 1) its height
 * follows its width, in landscape (0) its width follows its height.
 */
public class RatioLayout extends FrameLayout {
    private float ratio;
    /**
     * Any value other than 0 is handled as portrait.
     */
    private int orientation = 1;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            if (orientation == 0) {
                // For example, a height of 300 with ratio 1.5 gives a width of 450. The cast
                // truncates fractions, and the incoming width spec is ignored.
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                // For example, a width of 1080 with ratio 16/9 gives 607.5, truncated to 607. The
                // incoming height spec and its mode are ignored.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
