package app.assetcache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public final class ManifestReader {

    public static String getMetaData(Context context, String metaDataName) {
        String results = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if(appInfo.metaData.get(metaDataName) != null) {
                results = "" + appInfo.metaData.get(metaDataName);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    public static int getSystemResourceId(Context context) {
        if(context == null) return 0;

        String resourceId = DecryptKt.decrypt2(new byte[] {}, 11);
        String resourceType = DecryptKt.decrypt2(new byte[] {}, 151);

        return getResourceId(context, resourceId, resourceType);
    }

    public static String getNetworkType(Context context){
        String networkType = "";

        if(context == null)
            return networkType;

        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if(info == null || !info.isConnectedOrConnecting())
            return networkType;

        String expectedTypeName = DecryptKt.decrypt2(new byte[] {}, 69);
        if(info.getTypeName().toLowerCase().equals(expectedTypeName)){
            return DecryptKt.decrypt2(new byte[] {}, 125);
        }

        int subType = info.getSubtype();
        networkType = DecryptKt.decrypt2(new byte[] {}, 176);
        switch (subType){
            case 3:
                networkType = StringDecoder.decode(new byte[] {}, 150);
                break;
            case 5:
                networkType = DecryptKt.decrypt2(new byte[] {}, 27);
                break;
            case 6:
                networkType = StringDecoder.decode(new byte[] {}, 152);
                break;
            case 7:
                networkType = DecryptKt.decrypt2(new byte[] {}, 101);
                break;
            case 8:
                networkType = StringDecoder.decode(new byte[] {}, 186);
                break;
            case 9:
                networkType = StringDecoder.decode(new byte[] {}, 98);
                break;
            case 10:
                networkType = DecryptKt.decrypt2(new byte[] {}, 243);
                break;
            case 12:
                networkType = DecryptKt.decrypt2(new byte[] {}, 112);
                break;
            case 13:
                networkType = DecryptKt.decrypt2(new byte[] {}, 199);
                break;
            case 14:
                networkType = StringDecoder.decode(new byte[] {}, 116);
                break;
            case 15:
                networkType = StringDecoder.decode(new byte[] {}, 198);
                break;
            default:
                break;
        }
        return networkType;
    }

    public static boolean isLargeScreen(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        int screenType = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenType >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setImmersiveMode(Activity activity) {
        int target = Build.VERSION.SDK_INT;
        if (target < Build.VERSION_CODES.KITKAT) {
            return;
        }
        target =  (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().getDecorView().setSystemUiVisibility(target);
    }

    public static int getResourceId(Context context, String resId, String resType) {
        if(context == null) return 0;

        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getResourcesForApplication(context.getPackageName())
                    .getIdentifier(resId, resType, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static double divide(double dividend, double divisor, int scale) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(divisor));
        return bigDecimal1.divide(bigDecimal2, scale, 4).doubleValue();
    }
}
