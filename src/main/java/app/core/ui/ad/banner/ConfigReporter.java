/*
 * Builds an ad banner view and sizes it from properties held by the inherited adManager. initViews
 * creates the view tree: either a white FrameLayout that holds only a BannerContainer, or an
 * inflated layout with close buttons and a tappable image. It then wires the listeners and
 * registers the containers through the inherited adViewSource and adSources. applyLayout reads
 * width, height, left and top from adManager and picks a layout by ad type and lowercased
 * position. It writes the adjusted numbers back, so initViews must run before it. setImage and
 * addContentView place content inside adContainer, and onClick can enlarge the small image.
 */
package app.core.ui.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.widget.BannerContainer;
import com.yx.hglxx.nearme.gamecenter.R;

import app.common.util.text.crypto.Decrypter;
import app.core.device.crypto.StringDecoder;
import app.ad.core.widget.AdData;
import app.core.nativead.AdViewHolder;
import app.ad.banner.AdBannerView;
import app.image.core.load.ViewLayoutHelper;
import sdk.core.util.common.display.DimensionUtils;
import app.core.util.common.display.OrientationUtils;
import app.assetcache.LogHelper;
import app.assetcache.DeviceInfoProvider;
import android.util.Size;
import app.core.util.runtime.config.AdSettings;
import app.boot.config.setup.report.AppHolder;

public class ConfigReporter extends AdBannerView {

    public ViewGroup rootView;
    public ImageView closeView;
    public ImageView cornerView;
    /**
     * Used as the log tag for every debug line this view writes.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 159);

    /**
     * Set from adManager in initViews, but the default branch of applyLayout overwrites it, and
     * onClick compares against the overwritten value.
     */
    public String adType;
    public BannerContainer adContainer;

    /**
     * Its touch listener consumes every touch it receives, so touches on its area do not reach the
     * views beneath it.
     */
    public ImageView touchTarget;
    public ImageView iconTop;
    public ImageView bannerImage;
    public RelativeLayout contentLayout;

    public ConfigReporter(Context context, AdData host) {
        super(context, host);
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams layoutParams;

        // Read once here; it decides both the view tree built below and the layout mode chosen in
        // applyLayout.
        adType = adManager.getType();

        // In this branch nothing is inflated, so contentLayout, closeView, cornerView,
        // touchTarget, iconTop and bannerImage stay null; bindListeners checks each one before
        // use.
        if (TextUtils.equals(adType, Decrypter.decrypt(new byte[]{}, 54))) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            rootView = frameLayout;
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            rootView.setBackgroundColor(-1);
            adContainer = new BannerContainer(getContext());
            rootView.addView(adContainer);
            // -2 is WRAP_CONTENT for both width and height.
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.g9j, null);

            contentLayout = (RelativeLayout) rootView.findViewById(R.id.dp7);
            adContainer = (BannerContainer) rootView.findViewById(R.id.msx);
            closeView = rootView.findViewById(R.id.bm7);
            cornerView = rootView.findViewById(R.id.rv7);

            touchTarget = rootView.findViewById(R.id.hjz);
            iconTop = rootView.findViewById(R.id.dki);

            bannerImage = rootView.findViewById(R.id.jo5);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }

        // The binder is given R.id.msx as its media view, the same id that adContainer is found by
        // in the inflated layout.
        AdViewHolder.Binder helper = new AdViewHolder.Binder(rootView);
        helper.setMediaViewId(R.id.msx);
        adViewSource = helper;
        // This must follow the findViewById calls above, because bindListeners skips any view that
        // is still null.
        bindListeners();

        adSources.add(contentLayout);
        adSources.add(adContainer);

        layoutParams.gravity = Gravity.CENTER;

        addView(rootView, layoutParams);
    }

    /**
     * f is in dp and becomes pixels through the application context, giving a square image. When f
     * is 10 or less, the params are first replaced by a copy with 22 px left and top margins. For
     * example, 10 gets the margins and a 10 dp size, while 20 only resizes.
     */
    public final void resizeImage(float f) {
        if (f <= 10.0f) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerImage.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            bannerImage.setLayoutParams(layoutParams);
        }
        bannerImage.getLayoutParams().width = DimensionUtils.dpToPx(AppHolder.getInstance().getApplication(), f);
        bannerImage.getLayoutParams().height = DimensionUtils.dpToPx(AppHolder.getInstance().getApplication(), f);
        bannerImage.requestLayout();
    }

    /**
     * The close view, the corner view and the image all end in release(); the touch target only
     * logs. Every listener is guarded, so this is harmless in the FrameLayout variant.
     */
    public final void bindListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfigReporter.this.release();
                }
            });
        }

        if (cornerView != null) {
            cornerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfigReporter.this.release();
                }
            });
        }
        if (touchTarget != null) {
            touchTarget.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true marks the touch as handled, so no click is generated from it.
                    LogHelper.logDebugPair(ConfigReporter.this.tag, Decrypter.decrypt(new byte[]{}, 97));
                    return true;
                }
            });
        }

        if (bannerImage != null) {
            bannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogHelper.logDebugPair(ConfigReporter.this.tag, Decrypter.decrypt(new byte[]{}, 163));
                    ConfigReporter.this.release();
                }
            });
        }
        // swallow clicks on the banner area itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public String getShowTag() {
        return adManager.getType();
    }

    @Override
    public void setImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;
        adContainer.addView(imageView, layoutParams);
    }

    @Override
    public void addContentView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        this.adContainer.addView(view, layoutParams);
        ViewLayoutHelper.waitForLayout(view);
    }

    @Override
    public boolean applyLayout() {
        Size size = DeviceInfoProvider.getScreenSize(AppHolder.getInstance().getApplication());
        // These four parses run before the try block, so a missing or non-numeric property throws
        // NumberFormatException to the caller instead of returning false.
        int width = Integer.parseInt(adManager.getProperty(StringDecoder.decode(new byte[]{}, 58)));
        int height = Integer.parseInt(adManager.getProperty(StringDecoder.decode(new byte[]{}, 107)));
        int left = Integer.parseInt(adManager.getProperty(Decrypter.decrypt(new byte[]{}, 232)));
        int top = Integer.parseInt(adManager.getProperty(Decrypter.decrypt(new byte[]{}, 49)));
        // The two matching display types get wrap-size params; every other display type gets full
        // width with wrap height.
        FrameLayout.LayoutParams layoutParams = (adManager.getDisplayType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 10)) || adManager.getDisplayType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 46))) ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(-1, -2);
        LogHelper.logDebugDetail(this.tag, Decrypter.decrypt(new byte[]{}, 3) + adManager.getAdId());
        try {
            // Lowercased, and "" when empty or null, so every position comparison below works on a
            // non-null value.
            String position = !TextUtils.isEmpty(adManager.getPosition()) ? adManager.getPosition().toLowerCase() : "";
            String str = this.adType;
            // layout mode chosen by the ad type
            int i = -1;
            // The hashCode switch followed by equals maps the type to mode 0 or 1. Any other type,
            // or a hash collision that fails the equals test, leaves -1 and takes the default
            // branch.
            switch (str.hashCode()) {
                case -1396342996:
                    if (str.equals(StringDecoder.decode(new byte[]{}, 63))) {
                        i = 1;
                    }
                    break;
                case -985760068:
                    if (str.equals(Decrypter.decrypt(new byte[]{}, 6))) {
                        i = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (i) {
                case 0: {
                    int padding = DimensionUtils.dpToPx(getContext(), 10.0f);
                    LogHelper.logDebugDetail(Decrypter.decrypt(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 92) + adManager.getDisplayType());
                    // For the two matching display types the height wraps and the view is
                    // centered. For all others the background is filled and the height matches the
                    // parent.
                    if (adManager.getDisplayType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 41)) || adManager.getDisplayType().equalsIgnoreCase(Decrypter.decrypt(new byte[]{}, 19))) {
                        layoutParams.height = -2;
                        layoutParams.gravity = Gravity.CENTER;
                    } else {
                        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 157)));
                        layoutParams.height = -1;
                    }
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 134))) {
                        ViewGroup.LayoutParams layoutParams2 = this.contentLayout.getLayoutParams();
                        // Makes the content a square as wide as the screen, for example 1080 x
                        // 1080 on a 1080 px wide screen.
                        layoutParams2.height = layoutParams2.width = size.getWidth();
                        this.contentLayout.setLayoutParams(layoutParams2);
                    }
                    String format = adManager.getFormat();
                    // The value 2 is Configuration.ORIENTATION_LANDSCAPE.
                    int orientation = AppHolder.getInstance().getContext().getResources().getConfiguration().orientation;
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 108)) && format.contains(StringDecoder.decode(new byte[]{}, 21)) && orientation == 2) {
                        ViewGroup.LayoutParams layoutParams2 = this.contentLayout.getLayoutParams();
                        // Three quarters of the screen width, then a 4:3 box. For example, a 1080
                        // px width gives 810 px wide and 810*3/4 = 607 px high after integer
                        // division.
                        layoutParams2.width = (size.getWidth() * 3) / 4;
                        layoutParams2.height = (layoutParams2.width * 3) / 4;
                        this.contentLayout.setLayoutParams(layoutParams2);
                    }
                    if (TextUtils.equals(position, Decrypter.decrypt(new byte[]{}, 122)) || TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 146)) || TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 102))) {
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(R.drawable.ok_);
                        // Close style 0 shows only the corner view; any other style shows the view
                        // with id m4f together with closeView.
                        if (AdSettings.getInstance().getCloseStyle() == 0) {
                            this.cornerView.setVisibility(0);
                        } else {
                            this.rootView.findViewById(R.id.m4f).setVisibility(0);
                            this.closeView.setVisibility(0);
                        }
                    }
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 160))) {
                        int intValue = adManager.getIntValue(StringDecoder.decode(new byte[]{}, 205));
                        LogHelper.logDebugPair(this.tag, Decrypter.decrypt(new byte[]{}, 226) + intValue);
                        // A value of zero or less leaves the image views hidden. A positive value
                        // is clamped to 10..20 dp: 25 becomes 20, 5 becomes 10 and 15 stays.
                        if (intValue > 0) {
                            this.touchTarget.setVisibility(0);
                            this.iconTop.setVisibility(0);
                            this.bannerImage.setVisibility(0);
                            if (intValue >= 20) {
                                intValue = 20;
                            } else if (intValue < 10) {
                                intValue = 10;
                            }
                            resizeImage((float) intValue);
                        }
                    }
                    break;
                }
                case 1:
                    // Discards the params built at the top and ignores the four position
                    // properties: full width, wrap height, centered.
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                default: {
                    // From here on adType holds this decoded value instead of the type read in
                    // initViews.
                    this.adType = Decrypter.decrypt(new byte[]{}, 238);
                    // A top edge below the screen cannot be placed, so nothing is applied and the
                    // caller gets false.
                    if (top > size.getHeight()) {
                        this.adManager.reportError(StringDecoder.decode(new byte[]{}, 163), Decrypter.decrypt(new byte[]{}, 237), "", "");
                        return false;
                    } else if (top + height > size.getHeight()) {
                        // When the box would run past the bottom, the width is taken from the
                        // space left and the box is centered horizontally. For example, screen
                        // 1080 x 1920 with top 1500 and height 600 gives width 420 and left
                        // (1080-420)/2 = 330.
                        width = size.getHeight() - top;
                        left = (size.getWidth() - width) / 2;
                    }
                    // For this position a width under 240 dp is raised to a 240 dp square.
                    if (TextUtils.equals(position, Decrypter.decrypt(new byte[]{}, 246)) && width < DimensionUtils.dpToPx(AppHolder.getInstance().getAppContext(), 240.0f)) {
                        height = DimensionUtils.dpToPx(AppHolder.getInstance().getAppContext(), 240.0f);
                        width = height;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 156))) {
                        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                        // The height becomes 90% of the width on both this view and rootView, for
                        // example 400 px wide gives 360 px high.
                        layoutParams.height = layoutParams3.height = (int) (width * 0.9);
                        this.rootView.setLayoutParams(layoutParams3);
                    }
                    // Writes the adjusted numbers back under the same keys read at the start, so
                    // later reads from adManager see the corrected box.
                    this.adManager.setProperty(StringDecoder.decode(new byte[]{}, 58), "" + width);
                    this.adManager.setProperty(StringDecoder.decode(new byte[]{}, 107), "" + height);
                    this.adManager.setProperty(Decrypter.decrypt(new byte[]{}, 232), "" + left);
                    this.adManager.setProperty(Decrypter.decrypt(new byte[]{}, 49), "" + top);
                    if (TextUtils.equals(position, Decrypter.decrypt(new byte[]{}, 172)) || TextUtils.equals(position, Decrypter.decrypt(new byte[]{}, 181))) {
                        int padding = DimensionUtils.dpToPx(getContext(), 5.0f);
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(R.drawable.ok_);
                        this.cornerView.setVisibility(0);
                    }
                    ViewGroup.LayoutParams layoutParams4 = this.adContainer.getLayoutParams();
                    // In portrait the container is held square with scale mode 0; in landscape
                    // only its width is set to match the parent.
                    if (!OrientationUtils.isLandscape(AppHolder.getInstance().getContext())) {
                        layoutParams4.width = -1;
                        this.adContainer.setAspectRatio(1.0f);
                        this.adContainer.setScaleMode(0);
                    } else {
                        layoutParams4.width = -1;
                    }
                    this.adContainer.setLayoutParams(layoutParams4);
                    break;
                }
            }
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception in the layout steps is reported through adManager and logged with the
            // ad id, and the caller gets false.
            this.adManager.reportError(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 90), "", "");
            LogHelper.logDebug(this.tag, Decrypter.decrypt(new byte[]{}, 224) + adManager.getAdId() + Decrypter.decrypt(new byte[]{}, 190), e);
            return false;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onClick() {
        if (TextUtils.equals(!TextUtils.isEmpty(this.adManager.getPosition()) ? this.adManager.getPosition().toLowerCase() : "", StringDecoder.decode(new byte[]{}, 240))) {
            if (Decrypter.decrypt(new byte[]{}, 89).equals(this.adType)) {
                LogHelper.logDebugPair(this.tag, Decrypter.decrypt(new byte[]{}, 8));
                resizeImage(20.0f);
            }
        }
    }
}
