/*
 * Computes the part of an activity's window that content can use without overlapping a display
 * cutout, and reports whether a cutout is present. On API 28 and above, both answers come from the
 * decor view's root WindowInsets. On API 26–27, a DisplayInsets strategy chosen from Build.BRAND
 * supplies them, and below API 26 the code assumes there is no cutout. getSafeInsets starts from
 * the visible display frame and moves each edge inward by the matching inset.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.core.device.crypto.DecryptKt;
import ad.common.util.text.codec.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayCutoutHelper {
    /**
     * The static entry points call the instance methods through this single object, and the class
     * keeps no other state.
     */
    public static final DisplayCutoutHelper INSTANCE = new DisplayCutoutHelper();

    // Visible window frame shrunk by the cutout insets for the running API level.
    public static final Rect getSafeInsets(Activity hostActivity) throws IllegalAccessException, InvocationTargetException {
        Rect frameRect;
        Intrinsics.checkNotNullParameter(hostActivity, DecryptKt.decrypt2(new byte[]{}, 22));
        Rect visibleFrame = INSTANCE.getVisibleFrame(hostActivity);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 28+ uses the platform's safe insets, API 26–27 uses the brand strategy, and older
        // levels get all-zero insets, so the frame comes back unchanged.
        if (sdkInt >= Build.VERSION_CODES.P) {
            frameRect = INSTANCE.getCutoutInsets(hostActivity);
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            frameRect = INSTANCE.getStrategyInsets(hostActivity);
        } else {
            frameRect = new Rect(0, 0, 0, 0);
        }
        // The left and top edges move right and down, and the right and bottom edges move left and
        // up. For example, frame (0,0,1080,2340) with a top inset of 80 becomes (0,80,1080,2340).
        visibleFrame.left += frameRect.left;
        visibleFrame.top += frameRect.top;
        visibleFrame.right -= frameRect.right;
        visibleFrame.bottom -= frameRect.bottom;
        return visibleFrame;
    }

    /**
     * On API 28+, this returns true when the platform reports a cutout. On API 26–27 it returns
     * the brand strategy's answer for this device, and below API 26 it returns false. On API 28+,
     * missing root insets make getDisplayCutout throw NullPointerException.
     */
    public static final boolean hasDisplayCutout(Activity hostActivity) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(hostActivity, StringDecoder.decode(new byte[]{}, 186));
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            return INSTANCE.getDisplayCutout(hostActivity) != null;
        }
        if (sdkInt < Build.VERSION_CODES.O) {
            return false;
        }
        return INSTANCE.pickStrategy().isSupported(hostActivity);
    }

    public final Rect getVisibleFrame(Activity hostActivity) {
        // A new Rect is filled on each call, so getSafeInsets can adjust it in place without
        // touching shared state.
        Rect result = new Rect();
        Window window = hostActivity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, DecryptKt.decrypt2(new byte[]{}, 222));
        window.getDecorView().getWindowVisibleDisplayFrame(result);
        return result;
    }

    // Chooses the inset strategy by the upper-cased device brand.
    public final DisplayInsets pickStrategy() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, DecryptKt.decrypt2(new byte[]{}, 33));
        if (brand != null) {
            String upperCase = brand.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, DecryptKt.decrypt2(new byte[]{}, 169));
            // The hash is checked first and equals confirms the match, so a colliding hash cannot
            // select the wrong strategy. Four brands map to dedicated subclasses.
            int hashCode = upperCase.hashCode();
            if (hashCode != -1706170181) {
                if (hashCode != 2432928) {
                    if (hashCode != 2634924) {
                        if (hashCode == 2141820391 && upperCase.equals(StringDecoder.decode(new byte[]{}, 242))) {
                            return new ReflectiveCutoutStrategy();
                        }
                    } else if (upperCase.equals(DecryptKt.decrypt2(new byte[]{}, 97))) {
                        return new HiddenApiFlags();
                    }
                } else if (upperCase.equals(DecryptKt.decrypt2(new byte[]{}, 152))) {
                    return new FeatureCutoutStrategy();
                }
            } else if (upperCase.equals(StringDecoder.decode(new byte[]{}, 202))) {
                return new ResourceInsets();
            }
            // Any other brand falls through to here, as does a matching hash whose string differs,
            // and both get the base strategy.
            return new DisplayInsets();
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, 33));
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(brand, StringDecoder.decode(new byte[]{}, 254));
        return brand;
    }

    /**
     * Returns a zero Rect when the platform reports no cutout, so the caller subtracts nothing.
     * Otherwise it returns the four safe-inset distances.
     */
    public final Rect getCutoutInsets(Activity hostActivity) {
        DisplayCutout cutout = getDisplayCutout(hostActivity);
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    public final Rect getStrategyInsets(Activity hostActivity) throws IllegalAccessException, InvocationTargetException {
        DisplayInsets strategy = pickStrategy();
        // A new strategy is picked on each call. Devices the strategy does not support get an
        // all-zero Rect instead of its insets.
        return strategy.isSupported(hostActivity) ? strategy.getInsets(hostActivity) : new Rect();
    }

    /**
     * WindowInsets.getDisplayCutout exists only from API 28, so callers check SDK_INT before
     * calling this. Root insets are null until the decor view is attached, and in that case this
     * throws NullPointerException.
     */
    public final DisplayCutout getDisplayCutout(Activity hostActivity) {
        Window window = hostActivity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decode(new byte[]{}, 233));
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, DecryptKt.decrypt2(new byte[]{}, 208));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, 152));
    }
}
