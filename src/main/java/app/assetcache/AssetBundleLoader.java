/*
 * Reads the files listed under an assets folder as UTF-8 text and returns the texts as a list. A
 * failure yields an empty or partial list, not an exception.
 */
package app.assetcache;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The texts of the files in an assets folder, in name order: the XML entries the plugin loaders read. */
public class AssetBundleLoader {

    public static List<String> loadEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        // A null context or an empty folder name gives an empty list before the assets are
        // touched.
        if (context == null || TextUtils.isEmpty(folder)) {
            return entries;
        }
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null) {
                return entries;
            }
            Arrays.sort(names);
            for (String name : names) {
                // The path is the folder, a slash and the listed name. try-with-resources closes
                // each stream even when reading it fails.
                try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                    entries.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // A listing or read failure ends the loop and is only logged. Texts read before it
            // stay in the returned list.
            LogHelper.logDebug("AssetBundleLoader", folder, e);
        }
        return entries;
    }
}
