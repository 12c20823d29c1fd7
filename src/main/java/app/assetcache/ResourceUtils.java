package app.assetcache;

import android.content.Context;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class ResourceUtils {

    public static int getDimensionSize(Context context) {
        int size = 0;
        String dimen = DecryptKt.decrypt2(new byte[] {}, 38);
        String defType = StringDecoder.decode(new byte[] {}, 237);
        String defPackage = DecryptKt.decrypt2(new byte[] {}, 112);
        int resourceId = context.getResources().getIdentifier(dimen, defType, defPackage);
        if (resourceId > 0) {
            size = context.getResources().getDimensionPixelSize(resourceId);
        }
        return size;
    }
}
