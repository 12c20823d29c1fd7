/*
 * Turns a system-supplied dimension into a Rect inset on whichever screen edge the current display
 * rotation makes the physical top. getInsets looks up a named dimension resource, uses 0 when it
 * is absent, and passes the pixel value to computeInsets, which reads the default display's
 * rotation. The base isSupported reports false; both subclasses override it, and ResourceInsets
 * falls back to this getInsets.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class DisplayInsets {

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 242));
        Resources res = context.getResources();
        int identifier = res.getIdentifier(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 39));
        // getIdentifier returns 0 when no resource matches, so a missing resource gives an inset
        // of 0; getDimensionPixelOffset truncates the scaled value to an int.
        return computeInsets(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }

    // Puts the inset on the edge that the display rotation turns to the physical top; ROTATION_180 gets none.
    public final Rect computeInsets(Context context, int inset) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 29));
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Intrinsics.checkNotNullExpressionValue(defaultDisplay, StringDecoder.decode(new byte[]{}, 87));
            int rotation = defaultDisplay.getRotation();
            // Rect arguments are left, top, right, bottom, so an inset of 80 at ROTATION_90 gives
            // Rect(80, 0, 0, 0), and at ROTATION_0 gives Rect(0, 80, 0, 0).
            return rotation != Surface.ROTATION_0 ? rotation != Surface.ROTATION_90 ? rotation != Surface.ROTATION_270 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, inset, 0) : new Rect(inset, 0, 0, 0) : new Rect(0, inset, 0, 0);
        }
        // A missing WindowManager throws instead of returning an empty Rect.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, 227));
    }

    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, DecryptKt.decrypt2(new byte[]{}, 123));
        // Returns false without consulting the device.
        return false;
    }

}
