package app.ad.core.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yx.hglxx.nearme.gamecenter.R;

import java.util.List;

import app.core.nativead.AdViewHolder;

/**
 * A self-rendered ad that the panel views show: a native ad position with its material (the SDK's view,
 * or an image from a cached bitmap or its page URLs, texts, logo), its layout values (in the slot's
 * parameters) and the registration of the views that show it.
 */
public class AdData extends app.ad.manager.splash.AdData {
    public View view;
    public Bitmap bitmap, logoBitmap;
    public List<String> pages;
    public String title, desc, buttonText, imageUrl, defaultTitle, sourceName, bgColor, platform, position, format,
            displayType, localPath, url, error;
    public int adType, displayDelay;
    private TitleBinder titleBinder;

    public AdData(String type, String appId, String codeId) {
        super(type, appId, codeId);
    }

    public String getProperty(String key) {
        String value = getExtras().get(key);
        return value == null ? "" : value;
    }

    public void setProperty(String key, String value) {
        getExtras().put(key, value);
    }

    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getProperty(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public View getView() { return view; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public Bitmap getLogoBitmap() { return logoBitmap; }
    public List<String> getPages() { return pages; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getButtonText() { return buttonText; }
    public String getImageUrl() { return imageUrl; }
    public String getDefaultTitle() { return defaultTitle; }
    public String getSourceName() { return sourceName; }
    public String getBgColor() { return bgColor; }
    public String getPlatform() { return platform; }
    public String getPosition() { return position; }
    public String getFormat() { return format; }
    public String getDisplayType() { return displayType; }
    public String getLocalPath() { return localPath; }
    public String getUrl() { return url; }
    public String getError() { return error; }
    public int getAdType() { return adType; }
    public int getDisplayDelay() { return displayDelay; }

    public void setTitleView(TitleBinder titleBinder) {
        this.titleBinder = titleBinder;
    }

    /** Registers the shown views with the SDK's material, once loaded: it counts and reports shows and clicks. */
    public void attachView(AdViewHolder adView, List<View> clickables, FrameLayout.LayoutParams layoutParams) {
        if (getBinder() != null) {
            getBinder().registerAd(adView, clickables, layoutParams);
        }
    }

    /** Puts the ad's title into the group's title view, through the title binder. */
    public void addViewToGroup(ViewGroup group, List<View> clickables, ViewGroup.LayoutParams layoutParams) {
        if (titleBinder != null && !TextUtils.isEmpty(title)) {
            titleBinder.onBindView(group.findViewById(R.id.title_text), title);
        }
    }

    public interface TitleBinder {
        void onBindView(View view, String title);
    }
}
