/*
 * Builds an ad banner from three stacked children (an image frame, an accent view and a label
 * view) inside one container, and positions them from a JSON layout read from configStore.
 * initViews creates the views and their ids, and registers those ids with an AdViewHolder.Binder
 * kept in adViewSource, so the call-to-action, media and logo slots resolve to the label, the
 * image frame and the row. The other methods use the fields initViews sets, so it has to run
 * first. setImage and addContentView fill the image frame. applyLayout sizes this view to the
 * bounding box of the configured regions, offsets each child inside it, then attaches the
 * source-label row and records the views in views.
 */
package app.promo.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.core.widget.AdData;
import app.ad.banner.AdBannerView;
import app.core.nativead.AdViewHolder;
import app.assetcache.LogHelper;
import app.core.device.crypto.StringCodec;
import app.core.device.crypto.StringDecoder;

public class BannerView extends AdBannerView {

    /**
     * Parent of imageFrame, accentView and labelView; the Binder is built on it.
     */
    public FrameLayout container;
    public FrameLayout imageFrame;
    /**
     * Horizontal row for the source label; it is only attached, to imageFrame, in applyLayout.
     */
    public LinearLayout row;

    public View accentView;
    public TextView labelView;

    public BannerView(Context context, AdData adData) {
        super(context, adData);
        LogHelper.logDebugMessage(StringDecoder.decrypt2(new byte[] { }, 176), StringDecoder.decrypt2(new byte[] { }, 15) + adData);
    }

    @Override
    public void initViews() {
        imageFrame = new FrameLayout(getContext());
        accentView = new View(getContext());
        labelView = new TextView(getContext());
        container = new FrameLayout(getContext());

        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children on top, so the label covers the accent view, which
        // covers the image frame.
        container.addView(imageFrame);
        container.addView(accentView);
        container.addView(labelView);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(container, containerParams);

        // These ids must match the ones given to the Binder below, or the binder cannot find the
        // views.
        imageFrame.setId(R.id.msx);
        accentView.setId(R.id.dp7);
        labelView.setId(R.id.mmg);

        // Both stay transparent unless applyLayout finds a color for them, so by default only the
        // image shows.
        accentView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);

        // The row is given the logo container id here even though it joins the view tree later, in
        // applyLayout.
        row.setId(R.id.v1f);

        AdViewHolder.Binder controller = new AdViewHolder.Binder(container);
        controller.setCallToActionId(R.id.mmg);
        controller.setMediaViewId(R.id.msx);
        controller.setLogoContainerId(R.id.v1f);
        adViewSource = controller;
    }

    @Override
    public String getShowTag() {
        return StringDecoder.decrypt2(new byte[] { }, 114);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // Each call adds a new ImageView rather than replacing one, so repeated calls stack
        // full-size images in the frame.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.d1n);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageFrame.addView(imageView, layoutParams);
    }

    @Override
    public void addContentView(View child) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageFrame.addView(child, layoutParams);
    }

    @Override
    public boolean applyLayout() {
        try {
            // A malformed value makes the JSONObject constructor throw JSONException, which is
            // caught below, so the layout is skipped.
            String decoded = configStore.getProperty(StringDecoder.decrypt2(new byte[] { }, 17));
            JSONObject root = new JSONObject(decoded);
            LogHelper.logDebugMessage(StringDecoder.decrypt2(new byte[] { }, 141), StringDecoder.decrypt2(new byte[] { }, 66) + decoded);

            JSONObject skin = root.optJSONObject(StringDecoder.decrypt2(new byte[] { }, 58));
            JSONArray regions = root.optJSONArray(StringCodec.decode(new byte[] { }, 120));

            // Positions are applied only when there is a skin object and at least one region;
            // otherwise the children keep the params they were added with.
            if (regions != null && regions.length() > 0 && skin != null) {
                JSONObject leftRegion = regions.optJSONObject(0);
                JSONObject rightRegion = null;

                if (regions.length() > 1) {
                    rightRegion = regions.optJSONObject(1);
                    if (rightRegion != null) {
                        String labelColor = rightRegion.optString(StringDecoder.decrypt2(new byte[] { }, 10));
                        // The label color is parsed only when it is non-empty and contains the
                        // expected marker.
                        if (!TextUtils.isEmpty(labelColor) && labelColor.contains(StringCodec.decode(new byte[] { }, 66))) {
                            labelView.setBackgroundColor(Color.parseColor(labelColor));
                        }
                    }
                }

                String accentColor = leftRegion.optString(StringCodec.decode(new byte[] { }, 25));
                if (!TextUtils.isEmpty(accentColor) && accentColor.contains(StringDecoder.decrypt2(new byte[] { }, 49))) {
                    accentView.setBackgroundColor(Color.parseColor(accentColor));
                }

                // optInt yields 0 for a missing key, so an absent coordinate or size counts as 0.
                int leftX = leftRegion.optInt(StringCodec.decode(new byte[] { }, 197));
                int leftY = leftRegion.optInt(StringCodec.decode(new byte[] { }, 164));
                int leftW = leftRegion.optInt(StringDecoder.decrypt2(new byte[] { }, 124));
                int leftH = leftRegion.optInt(StringDecoder.decrypt2(new byte[] { }, 195));

                // Despite their names, rightX and rightY are the right and bottom edges of the
                // left region.
                int rightX = leftX + leftW;
                int rightY = leftY + leftH;

                // With no second region, the label region copies the left region, so it overlaps
                // the accent view and does not widen the bounding box.
                int rightRegionX = leftX;
                int rightRegionY = leftY;
                int rightRegionW = leftW;
                int rightRegionH = leftH;
                int rightRegionRight = rightX;
                int rightRegionBottom = rightY;

                if (rightRegion != null) {
                    rightRegionX = rightRegion.optInt(StringCodec.decode(new byte[] { }, 39));
                    rightRegionY = rightRegion.optInt(StringDecoder.decrypt2(new byte[] { }, 48));
                    rightRegionW = rightRegion.optInt(StringDecoder.decrypt2(new byte[] { }, 205));
                    rightRegionH = rightRegion.optInt(StringCodec.decode(new byte[] { }, 176));
                    rightRegionRight = rightRegionX + rightRegionW;
                    rightRegionBottom = rightRegionY + rightRegionH;
                }

                int skinX = skin.optInt(StringCodec.decode(new byte[] { }, 232));
                int skinY = skin.optInt(StringCodec.decode(new byte[] { }, 202));
                int skinW = skin.optInt(StringCodec.decode(new byte[] { }, 101));
                int skinH = skin.optInt(StringDecoder.decrypt2(new byte[] { }, 111));

                // Bounding box of both regions and the skin; children are placed relative to it.
                int absoluteLeft = Math.min(Math.min(leftX, rightRegionX), skinX);
                int absoluteTop = Math.min(Math.min(leftY, rightRegionY), skinY);
                int absoluteRight = Math.max(Math.max(rightX, rightRegionRight), skinX + skinW);
                int absoluteBottom = Math.max(Math.max(rightY, rightRegionBottom), skinY + skinH);

                // Example: left region (10,20,100,50), right region (110,20,60,50), skin
                // (0,0,200,80) give left 0, top 0, right max(110,170,200)=200 and bottom
                // max(70,70,80)=80, so the banner is 200 by 80.
                int totalW = absoluteRight - absoluteLeft;
                int totalH = absoluteBottom - absoluteTop;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalW, totalH);
                // The margins place this view at the bounding box origin within its parent.
                layoutParams.topMargin = absoluteTop;
                layoutParams.leftMargin = absoluteLeft;
                setLayoutParams(layoutParams);

                FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(leftW, leftH);
                // Child offsets are relative to the box; in the example the accent sits at
                // (10,20), the label at (110,20) and the image frame at (0,0).
                leftParams.topMargin = leftY - absoluteTop;
                leftParams.leftMargin = leftX - absoluteLeft;
                accentView.setLayoutParams(leftParams);

                FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(rightRegionW, rightRegionH);
                rightParams.topMargin = rightRegionY - absoluteTop;
                rightParams.leftMargin = rightRegionX - absoluteLeft;
                labelView.setLayoutParams(rightParams);

                FrameLayout.LayoutParams skinParams = new FrameLayout.LayoutParams(skinW, skinH);
                skinParams.topMargin = skinY - absoluteTop;
                skinParams.leftMargin = skinX - absoluteLeft;
                imageFrame.setLayoutParams(skinParams);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the source-label row to the bottom-right corner of the image area.
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageFrame.addView(row, rowParams);

        addSourceLabel(row);

        // Registers the three views in the inherited views list, in this order.
        views.add(accentView);
        views.add(imageFrame);
        views.add(labelView);

        // Returns true on every path, including after a parse failure.
        return true;
    }
}
