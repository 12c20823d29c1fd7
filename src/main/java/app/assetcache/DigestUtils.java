package app.assetcache;

import com.device.DeviceConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

    /** The MD5 of the text's UTF-8 bytes in lower-case hex: a stable file name for a URL or key. */
    public static String digest(String text) {
        try {
            return DeviceConfig.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
