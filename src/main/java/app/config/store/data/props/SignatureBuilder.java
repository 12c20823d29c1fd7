package app.config.store.data.props;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.text.StringDecoder;
import com.app.util.DeviceInfo;

import java.util.HashMap;

public class SignatureBuilder {

    /**
     * Собирает строку из значений карты и текущего времени;
     * результат не используется.
     */
    public static void buildSignature(HashMap nativeParams) {
        String signature = StringDecoder.decode(new byte[]{}, 242);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, DecryptKt.decrypt2(new byte[]{}, 128));
        signature += DecryptKt.decrypt2(new byte[]{}, 9);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, StringDecoder.decode(new byte[]{}, 116));
        signature += DecryptKt.decrypt2(new byte[]{}, 168);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, StringDecoder.decode(new byte[]{}, 131));
        signature += StringDecoder.decode(new byte[]{}, 159);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, DecryptKt.decrypt2(new byte[]{}, 251));
        signature += DecryptKt.decrypt2(new byte[]{}, 38);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, StringDecoder.decode(new byte[]{}, 254));
        signature += DecryptKt.decrypt2(new byte[]{}, 209);
        signature += DeviceInfo.getMapValueOrEmpty(nativeParams, StringDecoder.decode(new byte[]{}, 40));
        signature += DecryptKt.decrypt2(new byte[]{}, 122);
        signature += DeviceInfo.formatTime(System.currentTimeMillis(), StringDecoder.decode(new byte[]{}, 13));
    }

    public static void setDebug(boolean debug) {
        // Do nothing
    }

    public static void reset() {
        // Do nothing
    }
}
