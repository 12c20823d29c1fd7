package app.image.core.load;

import android.text.TextUtils;

import java.util.HashMap;

public final class ConstantsHolder {

    /** The pairs of an ad extra written as key=value&key=value; null when there is none. */
    public static HashMap<String, String> parseExtras(String extras) {
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String pair : extras.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map.isEmpty() ? null : map;
    }
}
