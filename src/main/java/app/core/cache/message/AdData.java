package app.core.cache.message;

import android.os.Handler;
import android.os.Looper;

public final class AdData {

    /** A handler on the main looper, for work that must run on the main thread. */
    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
