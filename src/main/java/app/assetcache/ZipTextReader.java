package app.assetcache;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.cache.message.registry.BaseManager;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class ZipTextReader extends BaseManager {


    public static boolean exists(String name, Context context) {
        if (TextUtils.isEmpty(name))
            return false;

        AssetManager assetManager = context.getAssets();
        try {
            String path;
            String delimiter = DecryptKt.decrypt2(new byte[] {}, 119);
            if (name.lastIndexOf(delimiter) > 0) {
                String pathDelimiter = DecryptKt.decrypt2(new byte[] {}, 119);
                path = name.substring(0, name.lastIndexOf(pathDelimiter));
                String nameDelimiter = DecryptKt.decrypt2(new byte[] {}, 119);
                name = name.substring(name.lastIndexOf(nameDelimiter) + 1, name.length());
            }else {
                path = "";
            }

            String[] names = assetManager.list(path);
            if (names != null)
                for (String fileName : names) {
                    if (fileName.equals(name))
                        return true;
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String read(String fileName, Context context) {
        if (exists(fileName, context)) {
            AssetManager assets = context.getAssets();
            InputStream is;

            try {
                is = assets.open(fileName);

                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(buffer, StandardCharsets.UTF_8);
                } else {
                    String charsetName = DecryptKt.decrypt2(new byte[] {}, 233);
                    return new String(buffer, Charset.forName(charsetName));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
