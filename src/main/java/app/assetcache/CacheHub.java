package app.assetcache;

import android.os.Handler;

public class CacheHub {

    public static void postDelayed(Runnable runnable, long delayTime){
        AdData.getTimer().postDelayed(runnable, delayTime);
    }

    public static void post(Runnable runnable){
        AdData.getTimer().post(runnable);
    }

    public static Handler getHandler(){ return AdData.getTimer(); }

    public static class AdData{
        public static final Handler timer = app.core.cache.message.AdData.createHandler();

        public static Handler getTimer(){
            return timer;
        }
    }
}
