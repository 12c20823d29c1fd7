/*
 * Holds static layout and key settings shared by callers. maxWidth is replaced once a watched view
 * finishes layout, and isAllowedKey compares a key's digest against primaryKey and fallbackKey.
 */
package app.image.core.load;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import adsdk.core.base.common.display.DisplayUtils;
import app.assetcache.LogHelper;
import app.assetcache.DigestUtils;
import ad.manager.core.AdManager;
import adsdk.shared.base.common.strings.StringDecoder;

public class ViewLayoutHelper {
    /**
     * Callers see 320 until waitForLayout's listener has run once.
     */
    public static int maxWidth = 320;

    /**
     * Checked in isAllowedKey when the digest does not match primaryKey.
     */
    public static String fallbackKey = "";

    public static String primaryKey = "";

    /**
     * After the view's first layout, stores the width limit derived from its width and reports it.
     */
    public static void waitForLayout(final View view) {
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it runs only once. Without this, every
                        // later layout pass would work out and report the limit again.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = view.getWidth();
                        // The limit depends on both the current activity and the measured view
                        // width.
                        int maxWidth = DisplayUtils.getWidthLimit(AdManager.getManager().getCurrentActivity(), width);
                        ViewLayoutHelper.maxWidth = maxWidth;
                        LogHelper.report(StringDecoder.decrypt2(new byte[]{}, 50),
                                StringDecoder.decrypt2(new byte[]{}, 118) + maxWidth);
                    }
                });
    }

    /**
     * Checks whether the digest of the key matches one of the configured keys.
     */
    public static boolean isAllowedKey(String key) {
        // A null or empty key is rejected before any digest is computed.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String digest = DigestUtils.digest(key);
        return primaryKey.equals(digest) || fallbackKey.equals(digest);
    }
}
