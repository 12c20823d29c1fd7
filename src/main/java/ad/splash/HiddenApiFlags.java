/*
 * Decides support by asking a class loaded by reflection whether flag 32 or flag 8 is set, and
 * reuses the inherited inset computation unchanged. hasFlag returns false when the class or method
 * cannot be found.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public final class HiddenApiFlags extends DisplayInsets {

    // Asks a static (int) -> boolean method, looked up by reflection, whether the given flag is set.
    @SuppressLint("PrivateApi")
    public final boolean hasFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 244));
            Intrinsics.checkNotNullExpressionValue(cls, DecryptKt.decrypt2(new byte[]{}, 49));
            Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 124), new Class[]{Integer.TYPE});
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method; the boxed Boolean result is unboxed below.
            Object result = method.invoke(cls, new Object[]{Integer.valueOf(flag)});
            if (result != null) {
                return ((Boolean) result).booleanValue();
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 59));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 162));
        // The non-short-circuit | runs both lookups even when the first is true, so either call
        // can still throw.
        return hasFlag(32) | hasFlag(8);
    }

}
