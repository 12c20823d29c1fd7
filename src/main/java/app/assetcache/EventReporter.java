package app.assetcache;

import android.content.Context;

import com.flagcheck.FlagChecker;

import app.core.cache.message.locator.ServiceLocator;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

import java.util.HashMap;

public class EventReporter {

    public static void report(Context context, String eventCode, HashMap<String, String> paramsData){
        if(ServiceLocator.reporter != null) {
            String eventName = StringDecoder.decode(new byte[] {}, 236);
            paramsData.put(eventName, eventCode);
            String strType = DecryptKt.decrypt2(new byte[] {}, 200);
            ServiceLocator.reporter.report(context, strType, paramsData);
        }
    }

    public static void reportWithFlag(Context context, String eventCode){
        int repeated = FlagChecker.isFlagged(eventCode) ? 1 : 0;
        if(ServiceLocator.reporter != null) {
            HashMap<String, String> paramsData = new HashMap<>();
            String eventName = StringDecoder.decode(new byte[] {}, 229);
            paramsData.put(eventName, eventCode);
            paramsData.put(StringDecoder.decode(new byte[] {}, 106), repeated + "");
            String strType = DecryptKt.decrypt2(new byte[] {}, 229);
            ServiceLocator.reporter.report(context, strType, paramsData);
        }
    }
}
