/*
 * A TextView that fits its text to the width it was measured with. onMeasure records the measured
 * width minus a horizontal padding. onDraw then shrinks the text size by how far the summed glyph
 * widths exceed that width, clamps it between a minimum and a maximum, and draws. The sizes start
 * from dp defaults, and styleable attributes can replace them.
 */
package gamesdk.core.module.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import app.core.device.crypto.DecryptKt;
import gamesdk.common.text.codec.strings.StringDecoder;
import sdk.core.util.common.display.DimensionUtils;
import app.assetcache.LogHelper;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * These literals are replaced with pixel values in every constructor, since each constructor
     * chain reaches initAttributes.
     */
    public float minTextSize = 4.0F;
    public float maxTextSize = 10.0F;
    public float horizontalPadding = 6.0F;
    /**
     * Only onMeasure sets this, so it stays zero until the first measure pass runs.
     */
    public int availableWidth;

    /**
     * Each chained constructor calls initAttributes again; with the same attrs the repeat only
     * recomputes the same values.
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context,attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Starts from 8, 14 and 6 dp converted to pixels, then lets the minTextSize, maxTextSize and
     * textHorizontalPadding attributes override each one. The TypedArray is recycled once read.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = DimensionUtils.dpToPx(context, 8);
        maxTextSize = DimensionUtils.dpToPx(context,14);
        horizontalPadding = DimensionUtils.dpToPx(context,6);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);

            minTextSize = typedArray.getDimension(R.styleable.AutoSizeTextView_minTextSize, minTextSize);
            maxTextSize = typedArray.getDimension(R.styleable.AutoSizeTextView_maxTextSize, maxTextSize);
            horizontalPadding = typedArray.getDimension(R.styleable.AutoSizeTextView_textHorizontalPadding, horizontalPadding);

            typedArray.recycle();
        }
    }

    /**
     * Rounds each character width up to a whole pixel before summing, so the result is never below
     * the exact width; null or empty text gives 0. Widths 3.2 and 4.5 give 4 + 5 = 9.
     */
    public int measureTextWidth(Paint paint, String text) {
        int iRet = 0;
        if( text != null && text.length() > 0 ) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j=0; j<len; j++) {
                iRet += (int)Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float currentSize = measureTextWidth(getPaint(),getText().toString());

        // scale the text down so that it fits into the measured width
        if (currentSize > availableWidth) {
            // Keeps the ratio of size to width. At 20 px with text 300 px wide and 200 px
            // available, the new size is 200 / (300 / 20) = 13.33 px.
            textSize = availableWidth / (currentSize / textSize);
        }
        // Clamping runs after scaling, so text can still overflow once the scaled size falls below
        // minTextSize. Because the maximum is checked last, it wins if minTextSize exceeds
        // maxTextSize.
        if(textSize < minTextSize){
            textSize = minTextSize;
        }
        if(textSize > maxTextSize){
            textSize = maxTextSize;
        }

        String sizePrefix = StringDecoder.decode(new byte[]{}, 67);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 172), sizePrefix + textSize);

        String maxSizePrefix = DecryptKt.decrypt2(new byte[]{}, 232);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 103), maxSizePrefix + maxTextSize);
        // Pixel units are used because every size here is already in pixels; the next onDraw
        // measures with this new size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast truncates, so a 300 px spec with 6.5 px padding gives 293.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
