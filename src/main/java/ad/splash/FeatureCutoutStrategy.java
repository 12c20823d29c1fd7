package ad.splash;

import android.content.Context;

import app.core.device.crypto.DecryptKt;
import ad.common.util.text.codec.StringDecoder;
import u8975u77d8u77d8u7e92u77d8.u6b1au7e92u8070u7e92u77d8.u6b1au8975u7e92u77d8u77d8.u8975u6b1au77d8u7e92u7e92_2;

public final class FeatureCutoutStrategy extends DisplayInsets {
    @Override
    public boolean isSupported(Context context) {
        u8975u6b1au77d8u7e92u7e92_2.襵纒襵襵纒(context, StringDecoder.decode(new byte[]{}, 133));
        return context.getPackageManager().hasSystemFeature(DecryptKt.decrypt2(new byte[]{}, 3));
    }
}
