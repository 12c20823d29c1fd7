/*
 * Answers whether the device's active network is connected, through ConnectivityManager. It is
 * false when there is no active network.
 */
package app.assetcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CacheListener {

    /** Whether the device has a connected network. */
    public static boolean isReady(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
