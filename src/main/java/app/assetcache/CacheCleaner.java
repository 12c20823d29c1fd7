/*
 * Deletes directory trees belonging to the app: its internal and external cache directories, its
 * files directory, two directories built from decoded prefixes and suffixes around the package
 * name, and any paths the caller supplies. Every entry point funnels into deleteRecursive, which
 * walks a tree depth-first and logs each child and the result of each file deletion.
 */
package app.assetcache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.common.strings.codec.decoder.StringCipher;
import app.core.device.crypto.StringDecoder;

public class CacheCleaner {
    public static void clearPackageData(Context context) {
        File file = new File(StringCipher.decode(new byte[]{}, 156) + context.getPackageName()
                + StringCipher.decode(new byte[]{}, 106));
        deleteRecursive(file);
    }

    public static void clearPath(String path) {
        deleteRecursive(new File(path));
    }

    // Logs every entry, deletes files, recurses into subdirectories, then removes the directory itself.
    public static void deleteRecursive(File file) {
        // Anything other than an existing directory is ignored, so a plain file passed to
        // clearPath is not deleted.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File[] children = file.listFiles();
        for (File child : children) {
            String path = StringDecoder.decode(new byte[]{}, 255) + child.getPath();
            Log.i(StringDecoder.decode(new byte[]{}, 114), path);
            try {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    boolean deleted = child.delete();
                    Log.i(StringDecoder.decode(new byte[]{}, 167),
                            StringCipher.decode(new byte[]{}, 10) + deleted);
                }
            } catch (Exception e) {
                // A failure on one child is logged and the loop moves on, so the rest of the tree
                // is still attempted.
                Log.i(StringDecoder.decode(new byte[]{}, 253),
                        StringCipher.decode(new byte[]{}, 102) + e.toString());
            }
        }
        // Runs after the children are handled; File.delete only removes an empty directory, so if
        // any child survived the directory stays, and the result is not checked.
        file.delete();
    }
    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the reported storage state equals a decoded
        // state string.
        if (Environment.getExternalStorageState()
                .equals(StringDecoder.decode(new byte[]{}, 237))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }
    public static void clearInternalCache(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    /**
     * Clears the fixed locations in this order, then each extra path; with no extra paths only the
     * fixed locations are cleared.
     */
    public static void clearAll(Context context, String... paths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearPackageDir(context);
        clearPackageData(context);
        clearFilesDir(context);
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    public static void clearPackageDir(Context context) {
        File file = new File(StringDecoder.decode(new byte[]{}, 93) + context.getPackageName() +
                StringDecoder.decode(new byte[]{}, 148));
        deleteRecursive(file);
    }
}
