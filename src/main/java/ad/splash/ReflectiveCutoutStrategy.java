/*
 * Builds insets from a class loaded by name through the context's class loader. isSupported
 * returns a boolean from one static-style call, or false when the class or method is missing.
 * getInsets passes a height to the inherited computeInsets: the second entry of a returned int
 * array when a flag is set, otherwise 0.
 */
package ad.splash;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import app.core.device.crypto.DecryptKt;
import ad.common.util.text.codec.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectiveCutoutStrategy extends DisplayInsets {
    @Override
    public Rect getInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, DecryptKt.decrypt2(new byte[]{}, 182));
        // This stays 0 when the flag is clear or any reflective step fails, so computeInsets then
        // receives a zero height.
        int insetHeight = 0;
        // Reads a flag and a size array from a class loaded by reflection; the second entry is used when the flag is set.
        try {
            Class cls = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 137));
            // The Class object is passed as the receiver, which works only for static methods.
            // Otherwise invoke throws, and the broad catch leaves the height at 0.
            Object flagResult = cls.getMethod(StringDecoder.decode(new byte[]{}, 73)).invoke(cls);
            if (flagResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 85));
            }
            boolean flag = ((Boolean) flagResult).booleanValue();
            Object sizeResult = cls.getMethod(StringDecoder.decode(new byte[]{}, 138)).invoke(cls);
            if (sizeResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 22));
            }
            int[] sizes = (int[]) sizeResult;
            if (flag) {
                // For example, {100, 80} gives 80. An array shorter than two elements throws
                // ArrayIndexOutOfBoundsException, which is caught below and leaves 0.
                insetHeight = sizes[1];
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return computeInsets(context, insetHeight);
    }


    /**
     * Only a missing class or method yields false. A null result, a cast failure,
     * IllegalAccessException and InvocationTargetException all propagate to the caller.
     */
    public final boolean queryReflectiveFlag(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class cls = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 113));
            Object result = cls.getMethod(StringDecoder.decode(new byte[]{}, 155)).invoke(cls);
            if (result != null) {
                return ((Boolean) result).booleanValue();
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 76));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 185));
        return queryReflectiveFlag(context);
    }
}
