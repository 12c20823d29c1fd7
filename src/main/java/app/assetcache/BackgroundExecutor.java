package app.assetcache;

import android.os.Looper;

public class BackgroundExecutor {

    public static void runOnMainThread(Runnable runnable){
        boolean isOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        if(isOnMainThread){
            runnable.run();
        }else {
            CacheHub.post(runnable);
        }
    }
}
