/*
 * Prefers a second named dimension resource for the inset, and decides support by comparing a
 * string from a static method called by reflection with an expected value. getInsets falls back to
 * the parent's lookup when this dimension is missing or zero. invokeStringMethod loads the class
 * named by className on each call and returns its second argument on any failure.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public final class ResourceInsets extends DisplayInsets {

    /**
     * Computed once per instance at construction and read by every invokeStringMethod call.
     */
    public final String className = DecryptKt.decrypt2(new byte[]{}, 220);

    @Override
    public Rect getInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, DecryptKt.decrypt2(new byte[]{}, 89));
        Resources res = context.getResources();
        int identifier = res.getIdentifier(DecryptKt.decrypt2(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 200), DecryptKt.decrypt2(new byte[]{}, 170));
        // getDimensionPixelSize rounds and gives at least 1 pixel for any nonzero dimension, so
        // width is 0 only when the resource is absent or sized 0.
        int width = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        return width == 0 ? super.getInsets(context) : computeInsets(context, width);
    }

    // Calls a static (String, String) method of the class named by className; any failure yields the fallback value.
    @SuppressLint("PrivateApi")
    public final String invokeStringMethod(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, 61));
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, 106));
        try {

            Class<?> cls = Class.forName(className);
            Intrinsics.checkNotNullExpressionValue(cls, StringDecoder.decode(new byte[]{}, 234));
            Method method = cls.getMethod(DecryptKt.decrypt2(new byte[]{}, 169), String.class, String.class);
            Intrinsics.checkNotNullExpressionValue(method, StringDecoder.decode(new byte[]{}, 55));
            Object invoke = method.invoke(cls, key, value);
            if (invoke == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 201));
            }
            // A non-String result throws ClassCastException, which the Exception handler below
            // turns into the fallback.
            return (String) invoke;
        } catch (Exception e) {

            e.printStackTrace();
            // Covers a missing class or method, InvocationTargetException, the null-result
            // NullPointerException and the cast failure, each returning value unchanged.
            return value;
        } catch (Throwable t) {
            // Errors that are not Exceptions also yield the fallback, without logging.
            return value;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        Intrinsics.checkNotNullParameter(context, DecryptKt.decrypt2(new byte[]{}, 82));
        // A failed lookup returns the second argument, so the result then depends on whether that
        // fallback equals the expected string.
        return Intrinsics.areEqual(invokeStringMethod(
                DecryptKt.decrypt2(new byte[]{}, 48),
                DecryptKt.decrypt2(new byte[]{}, 111)),
                DecryptKt.decrypt2(new byte[]{}, 213)
        );
    }

}
