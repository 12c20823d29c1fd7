/*
 * Treats a device as having a cutout when the package manager reports a particular system feature.
 * Inset computation is inherited unchanged from DisplayInsets.
 */
package ad.splash;

import android.content.Context;

import app.core.device.crypto.DecryptKt;
import ad.common.util.text.codec.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureCutoutStrategy extends DisplayInsets {
    @Override
    public boolean isSupported(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 133));
        return context.getPackageManager().hasSystemFeature(DecryptKt.decrypt2(new byte[]{}, 3));
    }
}
