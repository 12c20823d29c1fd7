package app.assetcache;

import android.content.Context;
import android.util.TypedValue;

/**
 * The settings kept as the app's resources, read by name: string values, or values of another
 * resource type (the section); search can also read the platform's own strings.
 */
public final class StringResources {
    private static StringResources instance;
    private final Context context;

    private StringResources(Context context) {
        this.context = context;
    }

    public static synchronized StringResources getInstance(Context context) {
        if (instance == null) {
            instance = new StringResources(context);
        }
        return instance;
    }

    public String lookup(String key) {
        return value(key, "string", context.getPackageName());
    }

    public String search(String key, boolean isLocal) {
        return value(key, "string", isLocal ? context.getPackageName() : "android");
    }

    public String getSectionValue(String section, String key) {
        return value(key, section, context.getPackageName());
    }

    private String value(String name, String type, String pkg) {
        int id = context.getResources().getIdentifier(name, type, pkg);
        if (id == 0) {
            return "";
        }
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        CharSequence text = value.coerceToString();
        return text == null ? "" : text.toString();
    }
}
