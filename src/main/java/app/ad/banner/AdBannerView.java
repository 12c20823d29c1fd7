/*
 * Builds a banner ad view that can show one of three things. It uses the manager's own native view
 * if one exists, otherwise a bitmap the manager has already cached, otherwise an image loaded from
 * the first non-empty page URL or the default title. Each successful path sets the shared enabled
 * flag, which onAdReady checks before it attaches the ad view and dispatches the show. Only the
 * asynchronous image load dispatches the show itself, and it stores the loaded bitmap in the
 * manager so a later showAdView takes the cached-bitmap path instead of loading again. Failures
 * are reported through adSlot, by slot id when it is not -1 and through the static AdSlot.report
 * otherwise.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.util.List;

import sdk.core.util.common.display.DimensionUtils;
import app.core.cache.message.image.AdData.LoadCallback;
import app.assetcache.LogHelper;
import ad.manager.core.AdManager;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdSlot;
import app.ad.core.widget.AdData;
import app.core.nativead.AdViewHolder;
import app.core.device.crypto.text.StringCipher;
import app.core.device.crypto.text.StringDecoder;

public abstract class AdBannerView extends BasePanelView {

    public AdBannerView(Context context, AdData data) {
        this(context, null,  data);
    }

    public AdBannerView(Context context, AttributeSet attrs, AdData data) {
        this(context, attrs, 0, data);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr, AdData data) {
        super(context, attrs, defStyleAttr, data);
        // Showing starts during construction, so manager and adSlot must already be set by the
        // super constructor, and the null host sends any later show through the AdManager
        // singleton.
        if (checkAd()) {
            showAdView(null);
        }
    }

    public int getMinWidth(AdData slot){
        int width = slot.getIntValue(StringDecoder.decrypt2(new byte[]{}, 47));
        // Only negative values fall back, so -1 gives 1000 while 0 is returned as 0.
        return width < 0 ? 1000 : width;
    }

    /**
     * Returns the first non-empty page, so pages of ["", "u"] give "u". A null list, an empty list
     * or all-empty entries fall back to the default title, and a null manager gives null.
     */
    public String getBannerImageUrl(){
        if(manager != null) {
            List<String> pages = manager.getPages();
            if(pages != null && pages.size() >0){
                for(String page : pages){
                    if(!TextUtils.isEmpty(page)){
                        return page;
                    }
                }
            }
            return manager.getDefaultTitle();
        }
        return null;
    }

    public void bindTitle(TextView titleText){
        AdData.TitleBinder titleBinder = new AdData.TitleBinder() {

            @Override
            public void onBindView(View view, String title) {
                if(view != null){
                    // Button extends TextView, so the second test keeps titles off buttons; any
                    // other view type is left untouched.
                    if(view instanceof TextView && !(view instanceof Button)){
                        TextView tv = (TextView) view;
                        tv.setText(title);
                    }
                }
            }
        };
        manager.setTitleView(titleBinder);
    }

    public void loadBanner(String imageUrl, LoadCallback callback){
        app.core.cache.message.image.AdData.getInstance().loadImage(getContext(), imageUrl, callback);
    }

    @Override
    public void attachAdView(AdViewHolder adView) {
        // The two attach steps sit in separate try blocks so that a failure in the first, such as
        // the layout params not being FrameLayout params, is logged and the second still runs.
        try {
            manager.attachView(adView, adSlotType, (FrameLayout.LayoutParams) adView.getView().getLayoutParams());
        }catch (Exception e){
            LogHelper.logDebug(StringCipher.decrypt2(new byte[]{}, 62), StringDecoder.decrypt2(new byte[]{}, 253), e);
        }

        try {
            manager.addViewToGroup((ViewGroup) adView.getView(), adSlotType, adView.getView().getLayoutParams());
        }catch (Exception e){
            LogHelper.logDebug(StringCipher.decrypt2(new byte[]{}, 10), StringDecoder.decrypt2(new byte[]{}, 160), e);
        }
    }

    public void addSourceLabel(LinearLayout container){
        if(manager == null){
            return;
        }

        // The source label is added only for a non-empty source name, but the logo below is always
        // added once the manager exists.
        if(!TextUtils.isEmpty(manager.getSourceName())) {
            TextView tv_source = new TextView(getContext());
            tv_source.setId(R.id.tv_source);
            tv_source.setBackgroundColor(Color.parseColor(StringCipher.decrypt2(new byte[]{}, 219)));
            tv_source.setText(manager.getSourceName());
            tv_source.setPadding(DimensionUtils.dpToPx(getContext(), 5), 0, DimensionUtils.dpToPx(getContext(), 5), 0);
            tv_source.setGravity(Gravity.CENTER);
            tv_source.setTextColor(Color.WHITE);
            tv_source.setTextSize(10);
            tv_source.setText(manager.getSourceName());
            container.addView(tv_source, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // For example, at a density of 2 the height is 30 px, and a 200x100 logo gives 30 * 200 /
        // 100 = 60 px. Multiplying before the integer division keeps the fraction from being
        // truncated to zero.
        int iconHeight = DimensionUtils.dpToPx(getContext(), 15);
        int iconWidth;
        ImageView imgLogo = new ImageView(getContext());
        if (manager.getLogoBitmap() != null) {
            // keep the logo's aspect ratio at the fixed icon height
            iconWidth = iconHeight * manager.getLogoBitmap().getWidth() / manager.getLogoBitmap().getHeight();
            imgLogo.setImageBitmap(manager.getLogoBitmap());
        } else {
            // Without a logo bitmap, the bundled drawable gets a fixed 30 dp width.
            iconWidth = DimensionUtils.dpToPx(getContext(), 30);
            imgLogo.setImageResource(R.drawable.lfx);
        }

        imgLogo.setId(R.id.mp5);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                iconWidth,
                DimensionUtils.dpToPx(getContext(), 15));
        // The left margin separates the logo from the source label when that label was added
        // before it.
        lParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
        container.addView(imgLogo, lParams);
    }

    @Override
    public void showAdView(ActivityHost host) {
        View view = manager.getView();
        // A View can have only one parent, so it is detached before handleAdLayout adds it again;
        // adding a parented view throws IllegalStateException.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Neither this path nor the cached-bitmap path dispatches the show here; they only set
            // enabled so that onAdReady can do it later.
            enabled = true;
            handleAdLayout(view);
        } else {
            String imageUrl = getBannerImageUrl();
            if (manager.getBitmap() != null) {
                enabled = true;
                handleImageLayout(manager.getBitmap());
            } else {
                // With neither a view, a bitmap nor a URL, the failure is reported and nothing is
                // loaded or shown.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (adSlot.getSlotId() != -1) {
                        adSlot.reportError(StringDecoder.decrypt2(new byte[]{}, 139), StringCipher.decrypt2(new byte[]{}, 207), "", "");
                    } else {
                        AdSlot.report(adSlot.getProperty(StringCipher.decrypt2(new byte[]{}, 56)), AdSlot.AdType.FAILED, adSlot.getCodeId());
                    }
                    return;
                }

                loadBanner(imageUrl, new LoadCallback() {
                    @Override
                    public void onLoadFail(String adId, String errMessage) {
                        // The callback runs later, so adSlot is checked again before it is used
                        // for reporting.
                        if(adSlot == null){
                            LogHelper.logDebugPair(StringDecoder.decrypt2(new byte[]{}, 254), StringDecoder.decrypt2(new byte[]{}, 117));
                            return;
                        }

                        if (adSlot.getSlotId() != -1) {
                            adSlot.reportError(StringCipher.decrypt2(new byte[]{}, 221), errMessage, "", "");
                        } else {
                            AdSlot.report(adSlot.getProperty(StringCipher.decrypt2(new byte[]{}, 94)), AdSlot.AdType.FAILED, adSlot.getCodeId());
                        }
                    }

                    @Override
                    public void onLoadSuccess(String title, Bitmap bitmap) {
                        if(adSlot == null){
                            LogHelper.logDebugPair(StringDecoder.decrypt2(new byte[]{}, 93), StringCipher.decrypt2(new byte[]{}, 32));

                            return;
                        }

                        // A null or recycled bitmap cannot be drawn, so it is reported as an error
                        // and neither enabled nor the layout changes.
                        if(bitmap == null){
                            adSlot.reportError(StringCipher.decrypt2(new byte[]{}, 184), StringDecoder.decrypt2(new byte[]{}, 91), "", "");

                            return;
                        }

                        if(bitmap.isRecycled()){
                            adSlot.reportError(StringDecoder.decrypt2(new byte[]{}, 189), StringDecoder.decrypt2(new byte[]{}, 181), "", "");
                            return;
                        }

                        // Caching the bitmap in the manager lets a repeat showAdView use the
                        // getBitmap path without loading the image again.
                        manager.setBitmap(bitmap);
                        enabled = true;
                        handleImageLayout(bitmap);
                        if(adViewSource != null) {
                            attachAdView(adViewSource.getAdView());
                        }
                        // The host captured from the showAdView call decides how the view is
                        // displayed, as in dispatchShow.
                        dispatchShow(host, getShowTag());
                    }
                });
            }
        }
    }

    @Override
    public void dispatchShow(ActivityHost host, String tag) {
        // Show bookkeeping is skipped when adSlot is null, but the view is still handed off for
        // display below.
        if(adSlot != null) {
            adSlot.recordShow();
            adSlot.notifyImpression();
            if (adSlot.getSlotId() != -1) {
                // Calling equalsIgnoreCase on the constant keeps a null property from throwing;
                // markShown is skipped only when the property matches it ignoring case.
                if (!StringDecoder.decrypt2(new byte[]{}, 26).equalsIgnoreCase(adSlot.getProperty(StringDecoder.decrypt2(new byte[]{}, 216)))) {
                    adSlot.markShown();
                 }
            }else{
                AdSlot.report(adSlot.getProperty(StringCipher.decrypt2(new byte[]{}, 219)), AdSlot.AdType.SHOW, adSlot.getCodeId());
            }
        }
        try {
            // Without a host the AdManager singleton displays the view; any exception from either
            // route is logged and swallowed.
            if (host == null) {
                AdManager.getInstance().show(this, tag);
            } else {
                host.bindView(this, tag);
            }
        } catch (Exception e) {
            LogHelper.logDebug(StringDecoder.decrypt2(new byte[]{}, 121), StringCipher.decrypt2(new byte[]{}, 195), e);
        }
    }


    public ImageView createImageView(Context context, Bitmap bitmap){
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); //设置图片的伸缩类型
        imageView.setTag(StringDecoder.decrypt2(new byte[]{}, 40));
        // A null bitmap leaves a plain background color as a placeholder instead of an image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringCipher.decrypt2(new byte[]{}, 166)));
        }

        return imageView;
    }

    @Override
    public void onAdReady(ActivityHost host) {
        // enabled is set only by a successful showAdView path, so before one succeeds this call
        // does nothing.
        if(enabled){
            if(adViewSource != null) {
                attachAdView(adViewSource.getAdView());
            }
            dispatchShow(host, getShowTag());
        }
    }
}
