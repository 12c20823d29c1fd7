/*
 * Builds a progress and message dialog with a close control and up to two optional action buttons,
 * choosing one of two layouts when it is constructed. The constructor hands all work to
 * setupViews. It looks up a layout resource by a runtime name. If that resource exists, it
 * inflates it into a transparent, undimmed, full-window dialog and sizes its parts for landscape
 * or portrait. Otherwise it inflates a fallback layout in a centered wrap-content window. Both
 * paths store the button views in shared fields. Their click handlers read firstClickListener and
 * secondClickListener only when clicked, so setFirstClickListener and setSecondClickListener still
 * take effect after construction.
 */
package app.config.xml;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.text.DecimalFormat;

import sdk.core.util.common.display.DimensionUtils;
import sdk.core.util.common.helpers.PreferenceUtils;
import app.assetcache.LogHelper;
import app.core.device.crypto.StringDecoder;
import sdk.text.codec.base.impl.TextDecoder;

/**
 * A Dialog whose entire view tree is built in the constructor, so callers only attach listeners,
 * update progress and call show().
 */
public class MessageDialog extends Dialog {

    /**
     * Target of the first button's handler, read at click time. While null, clicks on the first
     * button do nothing.
     */
    public View.OnClickListener firstClickListener = null;

    /**
     * Target of the second button's handler, read at click time. While null, clicks on the second
     * button do nothing.
     */
    public View.OnClickListener secondClickListener = null;

    public ImageView closeButton;

    public View firstButton;

    public View secondButton;

    public TextView messageText;

    public TextView percentText;

    public TextView titleText;

    public ImageView bottomImage;

    /**
     * bottomLayout and topLayout are positioned relative to each other by id, so their ids are
     * kept next to the views.
     */
    public LinearLayout bottomLayout;
    public int bottomLayoutId;
    public LinearLayout contentLayout;

    /**
     * Read from preferences with default 0. A value of 0 puts bottomLayout below topLayout, 1 puts
     * topLayout below bottomLayout, and any other value keeps the order from the layout XML.
     */
    public int layoutMode;

    /**
     * progressText and progressImage are only looked up in the fallback path. With the full-window
     * layout they stay null and setProgress does nothing.
     */
    public TextView progressText;

    public ImageView progressImage;


    public LinearLayout topLayout;
    public int topLayoutId;

    /**
     * progress is an integer that is divided by 100 before display, and message is shown only when
     * non-empty. A null message would throw at its length check.
     */
    public MessageDialog(Context context, int progress, String message) {
        super(context);

        setupViews(context, progress, message);
    }

    /**
     * The static accessors let the anonymous listeners read the current field values each time a
     * click happens.
     */
    public static View.OnClickListener getFirstClickListener(MessageDialog dialog) {
        return dialog.firstClickListener;
    }

    public static View.OnClickListener getSecondClickListener(MessageDialog dialog) {
        return dialog.secondClickListener;
    }

    public static TextView getMessageText(MessageDialog dialog) {
        return dialog.messageText;
    }

    /**
     * Empty titles are ignored so the existing text stays. super is not called, so only titleText
     * changes. titleText is set only in the fallback path, so with the full-window layout this
     * method has no visible effect.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    public void setupViews(Context context, int progress, String message) {
        // getIdentifier returns 0 when no resource of that name and type exists. A result of 0
        // sends construction to the fallback branch after the large if-block.
        int layoutId = getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 232), TextDecoder.decrypt(new byte[]{}, 220), getContext().getPackageName());
        this.layoutMode = PreferenceUtils.readInt(StringDecoder.decrypt(new byte[]{}, 143), TextDecoder.decrypt(new byte[]{}, 12), 0);
        // The debug log records the layout mode and the progress value passed to the constructor.
        String debugMessage = StringDecoder.decrypt(new byte[]{}, 163) + this.layoutMode + TextDecoder.decrypt(new byte[]{}, 185) + progress;
        LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 240), debugMessage);
        if (layoutId > 0) {
            // Inflated with a null parent because the view becomes the dialog content further
            // down, where explicit MATCH_PARENT params are supplied.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
            int contentLayoutId = getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 43), TextDecoder.decrypt(new byte[]{}, 91), getContext().getPackageName());
            int bottomImageId = getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 105), StringDecoder.decrypt(new byte[]{}, 225), getContext().getPackageName());
            this.contentLayout = (LinearLayout) relativeLayout.findViewById(contentLayoutId);
            this.bottomImage = (ImageView) relativeLayout.findViewById(bottomImageId);
            this.messageText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 28), TextDecoder.decrypt(new byte[]{}, 229), getContext().getPackageName()));
            this.percentText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 241), TextDecoder.decrypt(new byte[]{}, 45), getContext().getPackageName()));
            this.firstButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 55), TextDecoder.decrypt(new byte[]{}, 0), getContext().getPackageName()));
            this.secondButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 240), TextDecoder.decrypt(new byte[]{}, 234), getContext().getPackageName()));
            this.closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 234), StringDecoder.decrypt(new byte[]{}, 15), getContext().getPackageName()));
            this.topLayoutId = getContext().getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 253), StringDecoder.decrypt(new byte[]{}, 137), getContext().getPackageName());
            this.bottomLayoutId = getContext().getResources().getIdentifier(TextDecoder.decrypt(new byte[]{}, 247), StringDecoder.decrypt(new byte[]{}, 94), getContext().getPackageName());
            this.topLayout = (LinearLayout) relativeLayout.findViewById(this.topLayoutId);
            this.bottomLayout = (LinearLayout) relativeLayout.findViewById(this.bottomLayoutId);
            // addRule(3, id) is RelativeLayout.BELOW. Mode 0 stacks bottomLayout under topLayout
            // with a 10dp gap, and mode 1 stacks them the other way round. New params replace the
            // XML ones, so both sizes become MATCH_PARENT by WRAP_CONTENT.
            if (this.layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(3, this.topLayoutId);
                layoutParams.topMargin = DimensionUtils.dpToPx(context, 10.0f);
                this.bottomLayout.setLayoutParams(layoutParams);
            } else if (this.layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams2.addRule(3, this.bottomLayoutId);
                layoutParams2.topMargin = DimensionUtils.dpToPx(context, 10.0f);
                this.topLayout.setLayoutParams(layoutParams2);
            }
            // Zero or negative progress leaves the percent text as defined in the layout.
            // Otherwise progress is scaled by 1/100 before formatting, for example 45 becomes
            // 0.45.
            if (progress > 0) {
                DecimalFormat percentFormat = new DecimalFormat(StringDecoder.decrypt(new byte[]{}, 123));
                if (this.percentText != null) {
                    String percentString = percentFormat.format(progress / 100.0d) + TextDecoder.decrypt(new byte[]{}, 218);
                    this.percentText.setText(percentString);
                }
            }
            // Horizontal scrolling with a repeat limit of -1 makes the text a marquee that repeats
            // indefinitely. A marquee only runs while its view holds focus, which is why it is
            // made focusable and requests focus.
            if (message.length() > 0) {
                if (this.messageText != null) {
                    this.messageText.setText(message);
                    this.messageText.setHorizontallyScrolling(true);
                    this.messageText.setMarqueeRepeatLimit(-1);
                    this.messageText.setClickable(true);
                    this.messageText.setFocusableInTouchMode(true);
                    this.messageText.requestFocus();
                    // Clicking the message takes focus back, so the marquee starts again after
                    // focus has moved to a button.
                    this.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override // View.OnClickListener
                        public void onClick(View view) {
                            MessageDialog.getMessageText(MessageDialog.this).setClickable(true);
                            MessageDialog.getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                            MessageDialog.getMessageText(MessageDialog.this).requestFocus();
                        }
                    });
                }
            }
            // This path attaches listeners without null checks, so the full-window layout must
            // contain the close, first and second button views.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    MessageDialog.this.dismiss();
                }
            });
            // The handler forwards the click to whatever firstClickListener holds at that moment,
            // passing the clicked view through.
            this.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    if (MessageDialog.getFirstClickListener(MessageDialog.this) != null) {
                        MessageDialog.getFirstClickListener(MessageDialog.this).onClick(view);
                    }
                }
            });
            this.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    if (MessageDialog.getSecondClickListener(MessageDialog.this) != null) {
                        MessageDialog.getSecondClickListener(MessageDialog.this).onClick(view);
                    }
                }
            });
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The 60dp value serves both as the amount the content is narrowed by in landscape and
            // as the bottom image height in both orientations. nineHeight is 350dp.
            int dpToPx = DimensionUtils.dpToPx(getContext(), 60.0f);
            int nineHeight = DimensionUtils.dpToPx(getContext(), 350.0f);
            String debugMessage2 = TextDecoder.decrypt(new byte[]{}, 138) + nineHeight + TextDecoder.decrypt(new byte[]{}, 152) + screenWidth + TextDecoder.decrypt(new byte[]{}, 21) + screenHeight;
            LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 214), debugMessage2);
            if (screenWidth > screenHeight) {
                // Landscape: size the content from the screen height, capped at nineHeight
                int nineWidth = screenHeight;
                // The content side is the smaller of the screen height and 350dp. Example at 3 px
                // per dp on a 1920x1080 screen: nineHeight 1050 is at most 1080, so nineWidth is
                // 1050. contentWidth is then 1050-180=870, and the content height is 870-30=840.
                if (nineHeight <= screenHeight) {
                    nineWidth = nineHeight;
                }
                int contentWidth = nineWidth - dpToPx;
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DimensionUtils.dpToPx(getContext(), 10.0f));
                // addRule(13) is CENTER_IN_PARENT. The bottom margin is set to minus the 60dp
                // value.
                layoutParams5.bottomMargin = dpToPx * (-1);
                layoutParams5.addRule(13);
                this.contentLayout.setLayoutParams(layoutParams5);
                String debugMessage3 = StringDecoder.decrypt(new byte[]{}, 203) + nineWidth;
                LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 209), debugMessage3);
                String debugMessage4 = TextDecoder.decrypt(new byte[]{}, 154) + dpToPx;
                LogHelper.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 5), debugMessage4);
                int bottomImageInset = DimensionUtils.dpToPx(getContext(), 70.0f);
                // The bottom image is nineWidth minus 70dp on each side and 60dp tall. In the
                // example above that gives 1050-420=630 by 180 px.
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(nineWidth - bottomImageInset * 2, dpToPx);
                layoutParams6.bottomMargin = DimensionUtils.dpToPx(getContext(), -34.0f);
                layoutParams6.topMargin = DimensionUtils.dpToPx(getContext(), 10.0f);
                // addRule(2, id) is ABOVE and addRule(14) is CENTER_HORIZONTAL. The -34dp bottom
                // margin pulls the image down so it overlaps the top edge of the content.
                layoutParams6.addRule(2, contentLayoutId);
                layoutParams6.addRule(14);
                this.bottomImage.setLayoutParams(layoutParams6);
                int closeButtonSize = DimensionUtils.dpToPx(getContext(), 40.0f);
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
                // addRule(1, id) is RIGHT_OF, so a 40dp close button sits 10dp to the right of the
                // bottom image and 18dp below its top reference.
                layoutParams7.addRule(1, bottomImageId);
                layoutParams7.leftMargin = DimensionUtils.dpToPx(getContext(), 10.0f);
                layoutParams7.topMargin = DimensionUtils.dpToPx(getContext(), 18.0f);
                this.closeButton.setLayoutParams(layoutParams7);
            } else {
                // Portrait: the content fills the width minus 30dp on each side, uses a fixed
                // 350dp height and is centered. The close button keeps its XML placement.
                int sideMargin = DimensionUtils.dpToPx(getContext(), 30.0f);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, nineHeight);
                layoutParams3.rightMargin = sideMargin;
                layoutParams3.leftMargin = sideMargin;
                layoutParams3.addRule(13);
                this.contentLayout.setLayoutParams(layoutParams3);
                int bottomImageSideMargin = DimensionUtils.dpToPx(getContext(), 70.0f);
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, dpToPx);
                layoutParams4.rightMargin = bottomImageSideMargin;
                layoutParams4.leftMargin = bottomImageSideMargin;
                // The image spans the width minus 70dp on each side, sits above the content and
                // overlaps it by 22dp.
                layoutParams4.bottomMargin = DimensionUtils.dpToPx(getContext(), -22.0f);
                layoutParams4.addRule(2, contentLayoutId);
                layoutParams4.addRule(14);
                this.bottomImage.setLayoutParams(layoutParams4);
            }
            // Feature 1 is FEATURE_NO_TITLE. Window features must be requested before
            // setContentView, otherwise the framework throws.
            requestWindowFeature(1);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, setting the dim amount to 0 and using a
                // transparent ColorDrawable leaves only the inflated layout visible, and the
                // window is stretched to MATCH_PARENT in both directions.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
                return;
            }
            return;
        }
        // Fallback when the preferred layout is absent: a centered dialog whose window wraps its
        // content.
        String PACKAGE_NAME = context.getPackageName();
        Window window2 = getWindow();
        WindowManager.LayoutParams lp = window2.getAttributes();
        // Gravity 17 is CENTER and -2 is WRAP_CONTENT for both window dimensions.
        window2.setGravity(17);
        lp.width = -2;
        lp.height = -2;
        window2.setAttributes(lp);
        int DIALOG_ID = context.getResources().getIdentifier(TextDecoder.decrypt(new byte[]{}, 152), StringDecoder.decrypt(new byte[]{}, 206), PACKAGE_NAME);
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(context).inflate(DIALOG_ID, null);
        ((TextView) dialogLayout.findViewById(R.id.txt_kfdh)).setText(StringDecoder.decrypt(new byte[]{}, 167));
        setContentView(dialogLayout);
        int DIALOG_BG_ID = context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 191), StringDecoder.decrypt(new byte[]{}, 49), PACKAGE_NAME);
        // The window background is replaced by a drawable resource found by name. If none matches,
        // the identifier passed here is 0.
        getWindow().setBackgroundDrawableResource(DIALOG_BG_ID);
        // Same scaling as the other path: the integer progress is divided by 100 before
        // formatting, and non-positive values leave the text unchanged.
        if (progress > 0) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decrypt(new byte[]{}, 143));
            TextView txtDownloadProgress = (TextView) findViewById(context.getResources().getIdentifier(TextDecoder.decrypt(new byte[]{}, 50), TextDecoder.decrypt(new byte[]{}, 152), PACKAGE_NAME));
            if (txtDownloadProgress != null) {
                txtDownloadProgress.setText(df.format(progress / 100.0d) + StringDecoder.decrypt(new byte[]{}, 18));
            }
        }
        // Unlike the other path, this message view gets no click listener to take focus back.
        if (message.length() > 0) {
            TextView infoText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 214), TextDecoder.decrypt(new byte[]{}, 3), PACKAGE_NAME));
            if (infoText != null) {
                infoText.setHorizontallyScrolling(true);
                infoText.setMarqueeRepeatLimit(-1);
                infoText.setClickable(true);
                infoText.setFocusableInTouchMode(true);
                infoText.requestFocus();
                infoText.setText(message);
            }
        }
        // These two views exist only for setProgress, which shows them on its first positive
        // value.
        this.progressText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 216), StringDecoder.decrypt(new byte[]{}, 139), PACKAGE_NAME));
        this.progressImage = (ImageView) findViewById(context.getResources().getIdentifier(TextDecoder.decrypt(new byte[]{}, 18), TextDecoder.decrypt(new byte[]{}, 159), PACKAGE_NAME));
        ImageButton closeImageButton = (ImageButton) findViewById(context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 39), TextDecoder.decrypt(new byte[]{}, 202), PACKAGE_NAME));
        if (closeImageButton != null) {
            closeImageButton.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    MessageDialog.this.dismiss();
                }
            });
        }
        // The first button starts hidden (visibility 8 is GONE). setFirstClickListener shows it.
        // setVisibility is called without a null check, so the layout must contain this view.
        this.firstButton = findViewById(context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 15), StringDecoder.decrypt(new byte[]{}, 22), PACKAGE_NAME));
        View view = this.firstButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view2) {
                    if (MessageDialog.getFirstClickListener(MessageDialog.this) != null) {
                        MessageDialog.getFirstClickListener(MessageDialog.this).onClick(view2);
                    }
                }
            });
        }
        this.firstButton.setVisibility(8);
        // The second button follows the same rule as the first: attached forwarding listener, then
        // hidden until setSecondClickListener is given a non-null listener.
        this.secondButton = findViewById(context.getResources().getIdentifier(TextDecoder.decrypt(new byte[]{}, 202), StringDecoder.decrypt(new byte[]{}, 60), PACKAGE_NAME));
        View view2 = this.secondButton;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    if (MessageDialog.getSecondClickListener(MessageDialog.this) != null) {
                        MessageDialog.getSecondClickListener(MessageDialog.this).onClick(view);
                    }
                }
            });
        }
        this.secondButton.setVisibility(8);
        this.titleText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decrypt(new byte[]{}, 173), StringDecoder.decrypt(new byte[]{}, 162), PACKAGE_NAME));

    }
    /**
     * A null listener hides the button (GONE) and any other value shows it (VISIBLE). The
     * forwarding handler attached during setup picks up the new listener on the next click.
     */
    public void setSecondClickListener(View.OnClickListener onClickListener) {
        int visibility = onClickListener == null ? 8 : 0;
        this.secondButton.setVisibility(visibility);
        this.secondClickListener = onClickListener;
    }

    /**
     * Mirrors setSecondClickListener for the first button. It must be called after construction,
     * since the button views are only set during setupViews.
     */
    public void setFirstClickListener(View.OnClickListener onClickListener) {
        int visibility = onClickListener == null ? 8 : 0;
        this.firstButton.setVisibility(visibility);
        this.firstClickListener = onClickListener;
    }

    /**
     * Takes a fraction where 1.0 means complete. It is scaled by 100 and truncated, so 0.456 gives
     * 45. Values of 0 or below, or a dialog built with the full-window layout, leave the views
     * untouched. Once shown, the views are never hidden again by this method.
     */
    public void setProgress(float progress) {
        String progressString;
        if (progress > 0.0f && this.progressText != null) {
            progressString = StringDecoder.decrypt(new byte[]{}, 196) + ((int) (progress * 100.0f)) + TextDecoder.decrypt(new byte[]{}, 190);
            this.progressText.setText(progressString);
            this.progressText.setVisibility(0);
            this.progressImage.setVisibility(0);
        }
    }
}
