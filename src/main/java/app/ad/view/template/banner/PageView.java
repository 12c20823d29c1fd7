/*
 * Builds a banner ad view. It inflates one of several layouts chosen by the ad type, fills it with
 * the ad's title, description and call-to-action text, and sizes the image area to the screen.
 * initViews drives the setup in this order: layoutResIdSelect sets adType and inflates rootView,
 * the child views are looked up and filled, bindListeners and adjustImageSize run,
 * setupContainerSize measures the display and sets orientation, then rootView is added and an
 * animation starts. setImage or addContentView later fills imageContainer, topping it with
 * buttonRow and a source label. The shared fields adType, orientation, the screen size and
 * preDrawCount carry state between these steps, and anonymous listeners read them through the
 * static accessors.
 */
package app.ad.view.template.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buttonview.LabelButton;
import com.ratioview.RatioLayout;
import com.yx.hglxx.nearme.gamecenter.R;

import java.util.List;

import sdk.core.util.common.display.DimensionUtils;
import app.core.cache.message.image.AdData.LoadCallback;
import app.assetcache.ResourceUtils;
import app.assetcache.LogHelper;
import app.ad.core.widget.AdData;
import ad.manager.core.ActivityHost;
import app.core.nativead.AdViewHolder;
import app.ad.banner.AdBannerView;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class PageView extends AdBannerView {
    /**
     * Call-to-action text. It is either the TextView with id mmg or, when the layout has none, the
     * inner TextView of the LabelButton bb8, which is then given id mmg.
     */
    public TextView actionView;
    /**
     * Copied from adData in layoutResIdSelect, and reset to 3 when the value has no case there. It
     * selects the layout, icon size, image handling and animation throughout the class.
     */
    public int adType;
    public RatioLayout imageContainer;
    public FrameLayout mediaContainer;
    public View iconView;
    /**
     * Consulted when the icon is clicked. A result of 1 becomes a root click, and anything else
     * releases the view (see bindListeners).
     */
    public Action listener;
    public int layoutResId;
    public LinearLayout buttonRow;
    public TextView subtitleView;
    public TextView titleView;
    /**
     * Counts pre-draw passes of the landscape sizing listener. setupContainerSize resets it to 0,
     * and the listener removes itself once the count exceeds 1.
     */
    public int preDrawCount;
    public View contentView;
    /**
     * Parsed from an adData property in applyLayout and used there as a top margin in pixels for
     * the single child. It stays 0 when the property is empty.
     */
    public int showDelay;
    /**
     * Display height in pixels, set by setupContainerSize. The adType 15 entry animation starts
     * from this offset, and the comparison with screenWidth decides orientation.
     */
    public int screenHeight;
    /**
     * 0 when the display is wider than tall and 1 otherwise, so a square display counts as 1. Set
     * by setupContainerSize and read by initViews and setImageContent.
     */
    public int orientation;
    public int screenWidth;
    /**
     * Layout inflated by layoutResIdSelect. Every findViewById in this class searches it, and
     * initViews adds it as this view's child.
     */
    public View rootView;

    public PageView(Context context, AdData adSlot) {
        super(context, adSlot);
    }

    /**
     * Post-increment: it returns the count from before the increment, so the first call returns 0
     * and leaves 1.
     */
    public static int incrementPreDrawCount(PageView pageView) {
        int count = pageView.preDrawCount;
        pageView.preDrawCount = (pageView.preDrawCount + 1);
        return count;
    }

    public static Bitmap getBitmap(PageView pageView) {
        return pageView.contentBitmap;
    }

    public static FrameLayout getMediaContainer(PageView pageView) {
        return pageView.mediaContainer;
    }

    /**
     * getAdInfo and getAdDetails both return adData. getSlot returns slot, which is a separate
     * field of the same type.
     */
    public static AdData getAdInfo(PageView pageView) {
        return pageView.adData;
    }

    public static Action getListener(PageView pageView) {
        return pageView.listener;
    }

    public static AdData getSlot(PageView pageView) {
        return pageView.slot;
    }

    public static AdData getAdDetails(PageView pageView) {
        return pageView.adData;
    }

    public static int getAdType(PageView pageView) {
        return pageView.adType;
    }

    public static int getPreDrawCount(PageView pageView) {
        return pageView.preDrawCount;
    }

    public static View getContentView(PageView pageView) {
        return pageView.contentView;
    }

    /**
     * Returns the bitmap it was given, so a caller can store the bitmap and use it in one
     * expression.
     */
    public static Bitmap setBitmap(PageView pageView, Bitmap bitmap) {
        pageView.contentBitmap = bitmap;
        return bitmap;
    }

    public static View getRootView(PageView pageView) {
        return pageView.rootView;
    }

    /**
     * After the superclass handles the click, ad types 19, 20 and 21 reset the icon to a 25dp
     * square. The catch swallows any failure, for example a missing icon or layout params, so the
     * click itself still completes.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int intDp = DimensionUtils.dpToPx(getContext(), 25.0F);
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = intDp;
                layoutParams.height = intDp;
                iconView.setLayoutParams(layoutParams);
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 191), DecryptKt.decrypt(new byte[0], 124));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by addContentView for adType 15. It adds 44dp to the container's existing top margin,
     * so the offset accumulates if called more than once. It then makes r6m wrap its content with
     * no weight (-2, weight 0) and makes vfi match its parent's height (-1). The casts require r6m
     * and vfi to be RelativeLayouts inside a LinearLayout, and the container to sit in a
     * RelativeLayout.
     */
    public final void adjustTopMargin(RatioLayout imageView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = DimensionUtils.dpToPx(getContext(), 44.0F) + layoutParams.topMargin;
        imageView.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.r6m);
        android.widget.LinearLayout.LayoutParams layoutParams2 = (android.widget.LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams2.height = -2;
        layoutParams2.weight = 0.0F;
        relativeLayout.setLayoutParams(layoutParams2);
        RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(R.id.vfi);
        android.widget.LinearLayout.LayoutParams layoutParams3 = (android.widget.LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
        layoutParams3.height = -1;
        relativeLayout2.setLayoutParams(layoutParams3);
    }

    @Override
    public void initViews() {
        String title;
        String desc;
        String buttonText;
        // Must come first: it sets adType and inflates rootView, which every lookup below depends
        // on.
        layoutResIdSelect();
        // Registers the ids of the media view, logo container, call-to-action, title and clickable
        // subtitle. The same binder is stored as both adViewSource and viewBinder, and
        // getViewHelper builds an identical one when none exists yet.
        AdViewHolder.Binder binder = new AdViewHolder.Binder(rootView);
        binder.setMediaViewId(R.id.msx);
        binder.setLogoContainerId(R.id.v1f);
        binder.setCallToActionId(R.id.mmg);
        binder.setTitleId(R.id.title_text);
        binder.addClickableId(R.id.e2c);
        adViewSource = viewBinder = binder;
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        iconView = rootView.findViewById(R.id.bm7);
        mediaContainer = (FrameLayout) rootView.findViewById(R.id.c4p);
        imageContainer = (RatioLayout) rootView.findViewById(R.id.msx);
        subtitleView = (TextView) rootView.findViewById(R.id.e2c);
        actionView = (TextView) rootView.findViewById(R.id.mmg);
        // Layouts without a plain mmg TextView use the LabelButton bb8. Reassigning its text
        // view's id keeps the binder's call-to-action id valid. If bb8 is also absent, the cast
        // result is null and the next call throws.
        if (actionView == null) {
            LabelButton splitButtonText = (LabelButton) rootView.findViewById(R.id.bb8);
            actionView = splitButtonText.getTextView();
            actionView.setId(R.id.mmg);
            splitButtonText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 103)));
            splitButtonText.setButtonColor(Color.parseColor(DecryptKt.decrypt(new byte[0], 4)));
        }
        // buttonRow is created in code with the logo-container id, so the binder finds it once
        // setImage or addContentView attaches it to imageContainer.
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.v1f);
        // bpt is optional. For ad types 10, 12 and 14 it is hidden and contentView's top margin is
        // cleared; otherwise it joins subViews alongside contentView and imageContainer.
        View findViewById = rootView.findViewById(R.id.bpt);
        contentView = rootView.findViewById(R.id.dp7);
        subViews.add(contentView);
        subViews.add(imageContainer);
        if (findViewById != null) {
            if (adType == 10 || adType == 12 || adType == 14) {
                findViewById.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = 0;
                contentView.setLayoutParams(layoutParams);
            } else {
                subViews.add(findViewById);
            }
        }
        // Only adType 15 shows the u2c image. It is registered as the icon and filled
        // asynchronously from the slot's image URL, and the loaded bitmap is also kept in
        // contentBitmap. A load failure leaves it empty.
        if (adType == 15) {
            final String imageUrl = slot.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = (ImageView) rootView.findViewById(R.id.u2c);
                imageView.setVisibility(View.VISIBLE);
                viewBinder.setIconId(R.id.u2c);
                app.core.cache.message.image.AdData.getInstance().loadImage(getContext(), imageUrl, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            setBitmap(PageView.this, bitmap);
                            imageView.setImageBitmap(getBitmap(PageView.this));
                        }
                    }

                    @Override
                    public void onLoadFail(String resourceId, String errorReason) {
                    }
                });
            }
        }
        // An empty title becomes "". An empty description or button text falls back to a fixed
        // default.
        if (!TextUtils.isEmpty(slot.getTitle())) {
            title = slot.getTitle();
        } else {
            title = "";
        }

        if (!TextUtils.isEmpty(slot.getDesc())) {
            desc = slot.getDesc();
        } else {
            desc = DecryptKt.decrypt(new byte[0], 192);
        }

        if (!TextUtils.isEmpty(slot.getButtonText())) {
            buttonText = slot.getButtonText();
        } else {
            buttonText = StringDecoder.decode(new byte[0], 29);
        }

        // titleView shows the description, not the title. The title text goes to subtitleView
        // below.
        if (titleView != null) {
            if (!TextUtils.isEmpty(desc)) {
                titleView.setText(desc);
            }
            viewBinder.setTitleId(R.id.title_text);
        }
        // Example: title "A", description "B". titleView shows "B". For types 3 and 6 the subtitle
        // is "B", a separator, then "A". For other types the subtitle is "A", or "B" when the
        // title is empty.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            if (adType == 3 || adType == 6) {
                title = desc + StringDecoder.decode(new byte[0], 48) + title;
            } else if (TextUtils.isEmpty(title)) {
                title = desc;
            }

            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(title);
                viewBinder.addClickableId(R.id.e2c);
            }
        }
        // The call-to-action joins subViews and is registered as clickable under whatever id it
        // ended up with.
        if (actionView != null) {
            subViews.add(actionView);
            actionView.setText(buttonText);
            viewBinder.addClickableId(actionView.getId());
        }
        // bindListeners needs iconView and actionView, which are assigned above. adjustImageSize
        // hides mediaContainer; the reveal below undoes that. setupContainerSize fixes orientation
        // and, in landscape, changes containerLayoutParams to wrap width and match height before
        // they are adjusted below.
        bindListeners();
        adjustImageSize();
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        setupContainerSize(imageContainer, containerLayoutParams);
        // adType 15 fills the height below a top offset from ResourceUtils. Other types are
        // centered, and in portrait certain platform names add 10dp side margins. A null platform
        // throws inside the try and is ignored.
        if (adType == 15) {
            containerLayoutParams.height = -1;
            containerLayoutParams.topMargin = ResourceUtils.getDimensionSize(getContext());
        } else {
            containerLayoutParams.gravity = Gravity.CENTER;
            if (orientation == 1) {
                try {
                    String lowerCase = adData.getPlatform().toLowerCase();
                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[0], 182)) ||
                            TextUtils.equals(lowerCase, DecryptKt.decrypt(new byte[0], 167)) ||
                            TextUtils.equals(lowerCase, DecryptKt.decrypt(new byte[0], 61)) ||
                            TextUtils.equals(lowerCase, StringDecoder.decode(new byte[0], 109))) {
                        containerLayoutParams.rightMargin = containerLayoutParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10.0F);
                    }
                } catch (Exception e) {
                }
            }
        }
        addView(rootView, containerLayoutParams);
        // With a positive display delay in milliseconds, mediaContainer becomes visible after that
        // delay; otherwise it is shown at once. The no-argument Handler binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        final int delay = adData.getDisplayDelay();
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getMediaContainer(PageView.this) != null) {
                        getMediaContainer(PageView.this).setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else if (mediaContainer != null) {
            mediaContainer.setVisibility(View.VISIBLE);
        }
        // adType 15 animates a float property of contentView (dp7) from screenHeight to 0 over
        // 500ms, then returns, skipping the pulse below. Other types pulse the call-to-action's
        // scale 1 to 0.8 to 1, repeating forever with a 1s cycle, and the set is kept in animator.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.dp7), DecryptKt.decrypt(new byte[0], 106), new float[]{(float) screenHeight, 0.0f});
            animator.setDuration(500L);
            animator.start();
            return;
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(actionView, StringDecoder.decode(new byte[0], 3), new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(actionView, StringDecoder.decode(new byte[0], 149), new float[]{1.0f, 0.8f, 1.0f});
        ofFloat.setRepeatCount(-1);
        ofFloat2.setRepeatCount(-1);
        animatorSet2.setDuration(1000L);
        animatorSet2.play(ofFloat).with(ofFloat2);
        animator = animatorSet2;
        animatorSet2.start();
    }

    /**
     * Returns the live subViews list, not a copy, so changes by the caller affect this view.
     */
    public List<View> getChildViews() {
        return subViews;
    }

    /**
     * Several types share a layout: 3 and 19 to 23 use u70, 9 and 10 use sfk, 11, 12 and 24 to 26
     * use ptx, and 13 and 14 use d0. Any other value, for example 0, 16, 17 or 18, is reported and
     * then handled everywhere as type 3.
     */
    public final void layoutResIdSelect() {
        adType = adData.getAdType();
        switch (adType) {
            case 1:
                layoutResId = R.layout.m52;
                break;
            case 2:
                layoutResId = R.layout.uq2;
                break;
            case 3:
                layoutResId = R.layout.u70;
                break;
            case 4:
                layoutResId = R.layout.q23;
                break;
            case 5:
                layoutResId = R.layout.gl;
                break;
            case 6:
                layoutResId = R.layout.mpc;
                break;
            case 7:
                layoutResId = R.layout.k1l;
                break;
            case 8:
                layoutResId = R.layout.vbs;
                break;
            case 9:
                layoutResId = R.layout.sfk;
                break;
            case 10:
                layoutResId = R.layout.sfk;
                break;
            case 11:
                layoutResId = R.layout.ptx;
                break;
            case 12:
                layoutResId = R.layout.ptx;
                break;
            case 13:
                layoutResId = R.layout.d0;
                break;
            case 14:
                layoutResId = R.layout.d0;
                break;
            case 15:
                layoutResId = R.layout.tis;
                break;
            case 19:
                layoutResId = R.layout.u70;
                break;
            case 20:
                layoutResId = R.layout.u70;
                break;
            case 21:
                layoutResId = R.layout.u70;
                break;
            case 22:
                layoutResId = R.layout.u70;
                break;
            case 23:
                layoutResId = R.layout.u70;
                break;
            case 24:
                layoutResId = R.layout.ptx;
                break;
            case 25:
                layoutResId = R.layout.ptx;
                break;
            case 26:
                layoutResId = R.layout.ptx;
                break;
            default:
                LogHelper.report(DecryptKt.decrypt(new byte[0], 46), StringDecoder.decode(new byte[0], 243));
                adType = 3;
                layoutResId = R.layout.u70;
                break;
        }
        // Inflated with a null parent, so the XML root's layout params are dropped. initViews
        // supplies the params when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // A background color is applied unless bgColor equals one of two fixed values, ignoring
        // case. A null bgColor throws here.
        if (!adData.getBgColor().equalsIgnoreCase(StringDecoder.decode(new byte[0], 145))
                && !adData.getBgColor().equalsIgnoreCase(StringDecoder.decode(new byte[0], 225))) {
            setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[0], 83)));
        }
    }


    /**
     * Icon square sizes by type: 19 is 11dp, 20 and 23 are 15dp, 21 is 20dp and 22 is 10dp. Any
     * other type logs and leaves the icon alone. A resized icon also moves mediaContainer's
     * gravity right when the platform equals one fixed name. Any exception, such as a null
     * platform or a non-LinearLayout parent, is printed and skipped.
     */
    public final void adjustImageSize() {
        int i;
        switch (adType) {
            case 19:
                i = DimensionUtils.dpToPx(getContext(), 11.0F);
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 252), DecryptKt.decrypt(new byte[0], 157));
                break;
            case 20:
                i = DimensionUtils.dpToPx(getContext(), 15.0F);
                LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 144), StringDecoder.decode(new byte[0], 11));
                break;
            case 23:
                i = DimensionUtils.dpToPx(getContext(), 15.0F);
                LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 144), StringDecoder.decode(new byte[0], 11));
                break;
            case 21:
                i = DimensionUtils.dpToPx(getContext(), 20.0F);
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 151), StringDecoder.decode(new byte[0], 103));
                break;
            case 22:
                i = DimensionUtils.dpToPx(getContext(), 10.0F);
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 107), StringDecoder.decode(new byte[0], 170));
                break;
            default:
                LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 234), DecryptKt.decrypt(new byte[0], 69));
                i = 0;
                break;
        }
        if (i > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = i;
                iconView.setLayoutParams(layoutParams);
                String lowerCase = adData.getPlatform().toLowerCase();
                if (!TextUtils.isEmpty(lowerCase) && DecryptKt.decrypt(new byte[0], 161).equals(lowerCase)) {
                    if (mediaContainer != null) {
                        ((android.widget.LinearLayout.LayoutParams) mediaContainer.getLayoutParams()).gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mediaContainer always starts invisible here. initViews or dispatchShow reveals it, after
        // the display delay if there is one.
        if (mediaContainer != null) {
            mediaContainer.setVisibility(View.INVISIBLE);
        }
    }

    public TextView getActionView() {
        return actionView;
    }

    /**
     * Adds image views to imageContainer. In FrameLayout, later children draw on top, so the owg
     * overlay added after each image covers it.
     */
    public final void setImageContent(final RatioLayout imageView, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Portrait types 9 to 17 always get the full-size image plus overlay. Other portrait
            // types only get images when the bitmap is narrower than 5:3 or either side is under
            // 150px; the container is then forced to 5:3 and the image center-cropped. Example:
            // 300x200 gives ratio 1.5 < 1.667, so it is cropped; 1000x500 gives ratio 2.0, so
            // nothing is added. Landscape always adds the image.
            if (orientation == 1) {
                if (adType >= 9 && adType <= 17) {
                    imageView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView fillImage = new ImageView(getContext());
                    fillImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    fillImage.setImageResource(R.drawable.owg);
                    imageView.addView(fillImage, new FrameLayout.LayoutParams(-1, -1));
                } else if (width / height < 1.6666666f || width < 150.0F || height < 150.0F) {
                    // Too narrow or too small: force the container ratio and crop the image into it
                    LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 12), StringDecoder.decode(new byte[0], 241) + 1.6666666f);
                    imageView.setRatio(1.6666666f);
                    ImageView fillImage3 = createImageView(getContext(), bitmap);
                    fillImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.addView(fillImage3, new FrameLayout.LayoutParams(-1, -1));
                    ImageView fillImage4 = new ImageView(getContext());
                    fillImage4.setScaleType(ImageView.ScaleType.FIT_XY);
                    fillImage4.setImageResource(R.drawable.owg);
                    imageView.addView(fillImage4, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                imageView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView fillImage5 = new ImageView(getContext());
                fillImage5.setScaleType(ImageView.ScaleType.FIT_XY);
                fillImage5.setImageResource(R.drawable.owg);
                imageView.addView(fillImage5, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            // With no bitmap, an empty image and the overlay are added at once and filled when the
            // banner URL loads. A failed load, a null result or an empty URL sets a background
            // color on the container instead.
            String imageUrl = getBannerImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView createImageView = createImageView(getContext(), null);
                imageView.addView(createImageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView fillImage6 = new ImageView(getContext());
                fillImage6.setScaleType(ImageView.ScaleType.FIT_XY);
                fillImage6.setImageResource(R.drawable.owg);
                imageView.addView(fillImage6, new FrameLayout.LayoutParams(-1, -1));
                loadBanner(imageUrl, new LoadCallback() {
                    @Override
                    public void onLoadFail(String url, String errorReason) {
                        // Returns without touching the views when adData is already null at the
                        // time the load finishes.
                        if (getAdDetails(PageView.this) == null) {
                            LogHelper.logDebug(StringDecoder.decode(new byte[0], 158), DecryptKt.decrypt(new byte[0], 77));
                            return;
                        }
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 218), StringDecoder.decode(new byte[0], 31) + errorReason);
                        imageView.setBackgroundColor(Color.parseColor(DecryptKt.decrypt(new byte[0], 50)));
                    }

                    @Override
                    public void onLoadSuccess(String url, Bitmap loaded) {
                        if (getAdInfo(PageView.this) == null) {
                            LogHelper.logDebug(DecryptKt.decrypt(new byte[0], 38), StringDecoder.decode(new byte[0], 7));
                            return;
                        }
                        if (loaded == null) {
                            LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 59), DecryptKt.decrypt(new byte[0], 93));
                            imageView.setBackgroundColor(Color.parseColor(DecryptKt.decrypt(new byte[0], 21)));
                            return;
                        }
                        LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 249), StringDecoder.decode(new byte[0], 52));
                        // The loaded bitmap is also stored in slot, the same place setImage saves
                        // its copy.
                        getSlot(PageView.this).setBitmap(loaded);
                        createImageView.setImageBitmap(loaded);
                    }
                });
            } else {
                imageView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[0], 232)));
            }
        }
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 189), DecryptKt.decrypt(new byte[0], 52));
    }


    @Override
    public String getShowTag() {
        return StringDecoder.decode(new byte[0], 217);
    }

    /**
     * Throws if bitmap is null. The FIT_CENTER view fills the container, except that square
     * bitmaps under 150px keep their pixel size, centered; for example, 100x100 stays 100x100.
     */
    @Override
    public void setImage(Bitmap bitmap) {
        ImageView fillImage = new ImageView(getContext());
        fillImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fillImage.setImageBitmap(bitmap);
        fillImage.setId(R.id.d1n);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        android.widget.FrameLayout.LayoutParams imageLayoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        imageLayoutParams.gravity = Gravity.CENTER;
        if (width == height && (width < 150.0F || height < 150.0F)) {
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;
        }
        // For types outside 9 to 17, the container ratio follows the bitmap. Example: 640x360
        // gives 1.78. A width of 0 gives ratio 0, which is replaced by 1.6.
        if (adType < 9 || adType > 17) {
            float f = ((float) width) / height;
            if (f == 0.0) {
                imageContainer.setRatio(1.6f);
            } else {
                this.imageContainer.setRatio(f);
            }
        } else if (this.adType == 15) {
            int dp2 = DimensionUtils.dpToPx(getContext(), 4.0F);
            int dp3 = DimensionUtils.dpToPx(getContext(), 2.0F);
            fillImage.setPadding(dp3, dp2, dp3, dp2);
            fillImage.setBackgroundResource(R.drawable.g91);
        }
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 129), DecryptKt.decrypt(new byte[0], 252) + this.adType + DecryptKt.decrypt(new byte[0], 1) + this.imageContainer.getRatio());
        // Except for adType 15, a mutable copy is made: ARGB_8888 if the bitmap has alpha,
        // otherwise RGB_565. The copy is stored in slot and laid out by setImageContent before
        // fillImage is added on top.
        if (this.adType != 15) {
            Bitmap bitmap2 = bitmap.copy(bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565, true);
            this.slot.setBitmap(bitmap2);
            setImageContent(this.imageContainer, bitmap2);
        }
        // buttonRow is added last so it draws above the images at bottom-right. It can be attached
        // only once: a second setImage or addContentView call throws IllegalStateException because
        // buttonRow already has a parent.
        this.imageContainer.addView(fillImage, imageLayoutParams);
        android.widget.FrameLayout.LayoutParams rowLayoutParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        rowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.buttonRow, rowLayoutParams);
        addSourceLabel(this.buttonRow);
    }

    public void setListener(Action action) {
        this.listener = action;
    }

    /**
     * An icon click with a listener that returns 1 becomes onRootClick(0). Any other return value,
     * or no listener, calls release().
     */
    public final void bindListeners() {
        this.iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(PageView.this) != null) {
                    if (getListener(PageView.this).invoke(getAdInfo(PageView.this)) == 1) {
                        PageView.this.onRootClick(0);
                    } else {
                        PageView.this.release();
                    }
                } else {
                    PageView.this.release();
                }
            }
        });
        bindTitle(this.actionView);
        // The empty listener makes this view clickable, so taps on it are consumed here rather
        // than passed to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onRootClick(int i) {
        super.onRootClick(i);
    }

    /**
     * The container ratio is fixed at 1.6, whatever the given view's shape. setImageContent then
     * adds the slot bitmap, or starts a URL load if the bitmap is null, beneath the given view.
     * buttonRow goes on top, and adType 15 also gets the 44dp shift from adjustTopMargin.
     */
    @Override
    public void addContentView(View view) {
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        imageLayoutParams.gravity = 17;

        imageContainer.setRatio(1.6f);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 39), DecryptKt.decrypt(new byte[0], 11) + 1.6f);
        setImageContent(imageContainer, slot.getBitmap());
        imageContainer.addView(view, imageLayoutParams);
        android.widget.FrameLayout.LayoutParams rowLayoutParams2 = new android.widget.FrameLayout.LayoutParams(-2, -2);
        rowLayoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.buttonRow, rowLayoutParams2);
        addSourceLabel(this.buttonRow);
        if (this.adType == 15) {
            adjustTopMargin(this.imageContainer);
        }
    }

    /**
     * A non-numeric property value makes parseInt throw here. The view fills its parent, or wraps
     * when bgColor matches either fixed value, and is centered (gravity 17). When rootView is the
     * only child and showDelay is positive, that child is centered horizontally and pushed down by
     * showDelay pixels. Always returns true.
     */
    @Override
    public boolean applyLayout() {
        if (!TextUtils.isEmpty(this.adData.getProperty(StringDecoder.decode(new byte[0], 75)))) {
            this.showDelay = Integer.parseInt(this.adData.getProperty(StringDecoder.decode(new byte[0], 75)));
        }
        FrameLayout.LayoutParams layoutParams;
        if (!this.adData.getBgColor().equalsIgnoreCase(StringDecoder.decode(new byte[0], 145)) && !this.adData.getBgColor().equalsIgnoreCase(StringDecoder.decode(new byte[0], 225))) {
            layoutParams = new FrameLayout.LayoutParams(-1, -1);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        layoutParams.gravity = 17;
        if (getChildCount() == 1 && this.showDelay > 0) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams2.topMargin = this.showDelay;
        }
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Repeats the reveal and animation from initViews after the superclass shows the ad. The new
     * animator replaces the one stored by initViews in the field.
     */
    @Override
    public void dispatchShow(ActivityHost host, String tag) {
        super.dispatchShow(host, tag);

        final int offset = this.adData.getDisplayDelay();
        if (offset > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getMediaContainer(PageView.this) != null) {
                        getMediaContainer(PageView.this).setVisibility(View.VISIBLE);
                    }
                }
            }, (long) offset);
        } else if (mediaContainer != null) {
            mediaContainer.setVisibility(View.VISIBLE);
        }

        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.dp7), DecryptKt.decrypt(new byte[0], 167), new float[]{(float) screenHeight, 0.0f});
            animator.setDuration(500L);
            animator.start();
        } else {
            AnimatorSet animatorSet1 = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionView, StringDecoder.decode(new byte[0], 68), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionView, DecryptKt.decrypt(new byte[0], 133), new float[]{1.0f, 0.8f, 1.0f});
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            animatorSet1.setDuration(1000L);
            animatorSet1.play(scaleX).with(scaleY);
            this.animator = animatorSet1;
            animatorSet1.start();
        }
    }

    /**
     * Reads the full display metrics. Landscape (width greater than height) makes the image
     * container match its parent's height, and the passed params become wrap width and match
     * height. In landscape, ad types 2 and 5 also let jwb wrap its width, and a pre-draw listener
     * fits contentView's width to the measured image.
     */
    public final void setupContainerSize(final RatioLayout imageView, final FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = getContext().getSystemService(WindowManager.class);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (screenWidth > screenHeight) {
            LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 234), DecryptKt.decrypt(new byte[0], 213));
            orientation = 0;
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            layoutParams2.height = -1;
            imageView.setLayoutParams(layoutParams2);
        } else {
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 63), DecryptKt.decrypt(new byte[0], 26));
            orientation = 1;
        }
        imageView.setScreenOrientation(orientation);
        if (orientation == 0) {
            layoutParams.width = -2;
            layoutParams.height = -1;
            LogHelper.logDebugDetail(DecryptKt.decrypt(new byte[0], 162), StringDecoder.decode(new byte[0], 244));
            preDrawCount = 0;
            if (adType == 2 || adType == 5) {
                View findViewById = rootView.findViewById(R.id.jwb);
                if (findViewById != null) {
                    ViewGroup.LayoutParams layoutParams3 = findViewById.getLayoutParams();
                    layoutParams3.width = -2;
                    findViewById.setLayoutParams(layoutParams3);
                }
            }
            // In landscape, fit the content width to the measured image within 90% of the root height
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removal happens once the count exceeds 1, but the body still runs on that
                    // pass. With the count starting at 0, the body runs three times: at counts 0,
                    // 1 and 2.
                    if (getPreDrawCount(PageView.this) > 1) {
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams contentParams = PageView.getContentView(PageView.this).getLayoutParams();
                    if (contentParams != null) {
                        int paddingLeft = PageView.getContentView(PageView.this).getPaddingLeft();
                        int paddingRight = PageView.getContentView(PageView.this).getPaddingRight();
                        int contentWidth;
                        // Content width is the image width plus contentView's horizontal padding,
                        // plus 20dp (10dp on each side) for types 9 to 17. The cap is 90% of
                        // rootView's height in integer math, so a height of 1000 gives 900.
                        if (PageView.getAdType(PageView.this) >= 9 && PageView.getAdType(PageView.this) <= 17) {
                            contentWidth = imageView.getWidth() + paddingLeft + paddingRight
                                    + DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                        } else {
                            contentWidth = imageView.getWidth() + paddingLeft + paddingRight;
                        }
                        int maxWidth = PageView.getRootView(PageView.this).getHeight() * 9 / 10;
                        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 165), DecryptKt.decrypt(new byte[0], 23) + contentWidth + DecryptKt.decrypt(new byte[0], 56) + imageView.getHeight() + StringDecoder.decode(new byte[0], 253) + imageView.getRatio());
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 113), DecryptKt.decrypt(new byte[0], 154) + contentWidth + DecryptKt.decrypt(new byte[0], 191) + maxWidth);
                        // Content narrower than the cap: the image is widened so the content
                        // reaches the cap exactly. Example: type 3, image 500x400, padding 16+16,
                        // cap 900. The content is 532, so the image becomes 868 wide, the ratio
                        // becomes 868/400 = 2.17, and the content becomes 900.
                        if (contentWidth < maxWidth) {
                            if (PageView.getAdType(PageView.this) >= 9 && PageView.getAdType(PageView.this) <= 17) {
                                imageParams.width = maxWidth - paddingLeft - paddingRight
                                        - DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                            } else {
                                imageParams.width = maxWidth - paddingLeft - paddingRight;
                            }
                            LogHelper.logDebugDetail(StringDecoder.decode(new byte[0], 9), StringDecoder.decode(new byte[0], 137) + imageParams.width);
                            imageView.setRatio((float) imageParams.width / imageView.getHeight());
                            imageView.setLayoutParams(imageParams);
                            contentWidth = maxWidth;
                        } else {
                            // Content at or above the cap: if the measured ratio is more than 1
                            // away from the stored one, the width is recomputed from the stored
                            // ratio and the ratio is cleared to 0. Example: 1200x400 (3.0) against
                            // a stored 1.6 becomes 640 wide. If the stored ratio is already 0, the
                            // width becomes 1.6 times the height and the ratio is set to 1.6.
                            float currentRatio = (float) imageView.getWidth() / imageView.getHeight();
                            if (imageView.getRatio() != 0.0F
                                    && (currentRatio > imageView.getRatio() + 1.0F || currentRatio < imageView.getRatio() - 1.0F)) {
                                Log.d(DecryptKt.decrypt(new byte[0], 161), DecryptKt.decrypt(new byte[0], 5) + imageView.getRatio());
                                imageParams.width = (int) (imageView.getHeight() * imageView.getRatio());
                                imageView.setRatio(0.0F);
                                imageView.setLayoutParams(imageParams);
                                if (PageView.getAdType(PageView.this) < 9 || PageView.getAdType(PageView.this) > 17) {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight;
                                } else {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight
                                            + DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                                }
                            } else if (imageView.getRatio() == 0.0) {
                                Log.d(DecryptKt.decrypt(new byte[0], 231), StringDecoder.decode(new byte[0], 244) + imageView.getRatio());
                                imageParams.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6F);
                                imageView.setLayoutParams(imageParams);
                                Log.d(StringDecoder.decode(new byte[0], 112), StringDecoder.decode(new byte[0], 157) + imageParams.width + DecryptKt.decrypt(new byte[0], 143) + imageParams.height);
                                if (PageView.getAdType(PageView.this) < 9 || PageView.getAdType(PageView.this) > 17) {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight;
                                } else {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight
                                            + DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                                }
                            } else if (imageView.getRatio() == 0.0) {
                                LogHelper.logInfo(DecryptKt.decrypt(new byte[0], 242), DecryptKt.decrypt(new byte[0], 60) + imageView.getRatio());
                                imageParams.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6F);
                                imageView.setLayoutParams(imageParams);
                                LogHelper.logInfo(DecryptKt.decrypt(new byte[0], 69), StringDecoder.decode(new byte[0], 134) + imageParams.width + StringDecoder.decode(new byte[0], 175) + imageParams.height);
                                if (PageView.getAdType(PageView.this) < 9 || PageView.getAdType(PageView.this) > 17) {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight;
                                } else {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight
                                            + DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                                }
                            } else if (imageView.getRatio() == 0.0) {
                                LogHelper.logInfo(StringDecoder.decode(new byte[0], 173), StringDecoder.decode(new byte[0], 61) + imageView.getRatio());
                                imageParams.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6F);
                                imageView.setLayoutParams(imageParams);
                                LogHelper.logInfo(StringDecoder.decode(new byte[0], 65), DecryptKt.decrypt(new byte[0], 222) + imageParams.width + DecryptKt.decrypt(new byte[0], 93) + imageParams.height);
                                if (PageView.getAdType(PageView.this) < 9 || PageView.getAdType(PageView.this) > 17) {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight;
                                } else {
                                    contentWidth = imageParams.width + paddingLeft + paddingRight
                                            + DimensionUtils.dpToPx(PageView.this.getContext(), 10.0F) * 2;
                                }
                            }
                        }
                        // contentView takes the computed width and matches its parent's height.
                        contentParams.width = contentWidth;
                        contentParams.height = -1;
                        PageView.getContentView(PageView.this).setLayoutParams(contentParams);
                    }
                    // Returning false cancels the current draw pass, so the next pass measures the
                    // updated layout params.
                    incrementPreDrawCount(PageView.this);
                    return false;
                }
            });
        }
    }

    public RatioLayout getImageContainer() {
        return imageContainer;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Reuses the binder from initViews when there is one. Otherwise it builds and stores one with
     * the same ids, which requires rootView to be inflated already.
     */
    public AdViewHolder.Binder getViewHelper() {
        AdViewHolder.Binder current = viewBinder;
        if (current != null) {
            return current;
        }
        AdViewHolder.Binder viewHelper = new AdViewHolder.Binder(rootView);
        viewHelper.setMediaViewId(R.id.msx);
        viewHelper.setLogoContainerId(R.id.v1f);
        viewHelper.setCallToActionId(R.id.mmg);
        viewHelper.setTitleId(R.id.title_text);
        viewHelper.addClickableId(R.id.e2c);
        adViewSource = viewBinder = viewHelper;
        return viewHelper;
    }

    /**
     * Implemented by the caller of setListener. A result of 1 turns an icon click into a root
     * click; any other value releases the view.
     */
    public interface Action {
        int invoke(AdData adData);
    }
}
