package app.assetcache;

import android.os.Handler;

public class CacheHub {

    public static void postDelayed(Runnable runnable, long delayTime){
        AdData.getHandler().postDelayed(runnable, delayTime);
    }

    public static void post(Runnable runnable){
        AdData.getHandler().post(runnable);
    }

    public static Handler getHandler(){ return AdData.getHandler(); }

    public static class AdData{
        public static final Handler handler = app.core.cache.message.AdData.createHandler();

        public static Handler getHandler(){
            return handler;
        }
    }
}
