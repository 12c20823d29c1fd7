/*
 * Supplies device and app facts to the game layer through one shared instance that is created when
 * the class loads and returned by getInstance. Package data comes from the PackageManager, and
 * locale codes come from a locale cached on the first query. Identifiers come from ANDROID_ID or
 * from a random UUID kept in a private preferences file, so the same id survives restarts. Every
 * call needs a Context, but none needs a set call order.
 */
package sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.blankj.utilcode.util.VibrateUtils;

import java.util.Locale;
import java.util.UUID;

public class PlatformUtilityManager {

    private static final String TAG = "PlatformUtilityManager";
    private static PlatformUtilityManager instance = new PlatformUtilityManager();

    private Vibrator _vibrator;
    /**
     * Filled by whichever of getRegionCode or getLanguageCode runs first and reused afterwards, so
     * both codes come from one locale and a later locale change is not seen by this instance.
     */
    private Locale locale;

    /**
     * Preferences file and key that hold the generated UUID; renaming either makes existing
     * installs generate and store a new id.
     */
    private final String PREFS_FILE = "uu_id.xml";
    private final String PREFS_UU_ID = "uuid";
    public long[] vibratorPattern;

    public PlatformUtilityManager() {

    }

    public static PlatformUtilityManager getInstance() {
        return instance;
    }

    public void vibrator(Context context, float duration, int amplitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(Vibrator.class).vibrate(VibrationEffect.createOneShot((long) duration, amplitude));
        } else {
            VibrateUtils.vibrate((long) duration);
        }
    }

    /**
     * Time since boot, including deep sleep, truncated to whole seconds: 12,999 ms gives 12.
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public int getAppIcon(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.icon;
    }

    /**
     * Yields an empty string when the package lookup throws.
     */
    public String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public String getRegionCode(Context context) {
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getCountry();
    }

    public String getLanguageCode(Context context) {
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    public int getNotchHeight() {
        return 0;
    }

    public void gameInitReady() {
    }

    public void clearAllUserData() {
    }

    /**
     * Returns the stored UUID when present; otherwise it generates one and writes it with commit,
     * which blocks until saved, so an immediate second call reads the same value.
     */
    public String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(PREFS_UU_ID, null);
        if(uuid != null){
            return uuid;
        }else {
            final UUID generaedUUID = UUID.randomUUID();
            prefs.edit().putString(PREFS_UU_ID, generaedUUID.toString()).commit();
            return generaedUUID.toString();
        }
    }

    /**
     * The prefix tells the two sources apart: "aId" plus ANDROID_ID normally, and "uid" plus the
     * stored UUID for the listed shared value or when reading the setting throws.
     */
    public String getUniqueId(Context context) {
        try {
            String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Known shared ANDROID_ID value reported by many devices; fall back to a stored UUID
            if ("9774d56d682e549c".equals(aid)) {
                return "uid" + getUUID(context);
            } else {
                return "aId" + aid;
            }
        } catch (Exception e) {
            return "uid" + getUUID(context);
        }
    }

    public void showReview(Activity activity) {

    }
}
