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
        int h = 0;
        // Reads a flag and a size array from a class loaded by reflection; the second entry is used when the flag is set.
        try {
            Class loadClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 137));
            Object invoke = loadClass.getMethod(StringDecoder.decode(new byte[]{}, 73)).invoke(loadClass);
            if (invoke == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 85));
            }
            boolean booleanValue = ((Boolean) invoke).booleanValue();
            Object invoke2 = loadClass.getMethod(StringDecoder.decode(new byte[]{}, 138)).invoke(loadClass);
            if (invoke2 == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 22));
            }
            int[] iArr = (int[]) invoke2;
            if (booleanValue) {
                h = Integer.parseInt(String.valueOf(iArr[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return computeInsets(context, h);
    }


    public final boolean queryReflectiveFlag(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class loadClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 113));
            Object invoke = loadClass.getMethod(StringDecoder.decode(new byte[]{}, 155)).invoke(loadClass);
            if (invoke != null) {
                return ((Boolean) invoke).booleanValue();
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 76));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 185));
        return queryReflectiveFlag(context);
    }
}
