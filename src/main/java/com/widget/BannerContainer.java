package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ratioview.RatioLayout;

/**
 * A banner's frame that keeps an aspect ratio.
 */
public class BannerContainer extends RatioLayout {

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        setRatio(aspectRatio);
    }

    /** Scale mode 0: the height follows the width; otherwise the width follows the height. */
    public void setScaleMode(int scaleMode) {
        setScreenOrientation(scaleMode == 0 ? 1 : 0);
    }
}
