/*
 * Receives callbacks from the crash SDK through ICrashClient, and most of them only write the
 * event to the debug log. The main work is in onGetCallbackInfo. It reads three static fields of a
 * class found by a decoded name: a string list, a UMCrashCallback and a Context. Depending on the
 * decoded key passed as fixedPrefix, it returns a JSON document built from the list, the result of
 * a method called with the context, or the callback's text. Any failure is logged and turned into
 * null, so the SDK gets no extra info instead of an exception.
 */
package app.crash.client;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.device.crypto.text.StringDecoder;
import app.core.device.crypto.text.StringDecrypter;
import app.sdk.stats.analytics.AdData;
import app.assetcache.LogHelper;

public class CrashClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String type, int dumpType, int isJava) {
        // Only logs the crash type, dump type and Java flag; no statistics are recorded here.
        LogHelper.logDebugPair(
            StringDecrypter.decrypt(new byte[]{}, 145), 
            StringDecoder.decode(new byte[]{}, 107) + type + StringDecoder.decode(new byte[]{}, 194) + dumpType + StringDecoder.decode(new byte[]{}, 79) + isJava
        );
    }

    @Override
    public void onCrashRestarting(boolean isCrashing) {
        LogHelper.logDebugPair(StringDecrypter.decrypt(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 140) + isCrashing);
    }

    @Override
    public File onBeforeUploadLog(File logFile) {
        // Returns the same file unchanged, so the SDK uploads the log exactly as it was generated.
        return logFile;
    }

    @Override
    public String onGetCallbackInfo(String fixedPrefix, boolean duplicateCheck) {
        // Declared outside the try so every branch below can use whatever the reflected fields
        // hold, including null.
        ArrayList<String> info = null;
        UMCrashCallback callback = null;
        Context context = null;
        try {
            // Read the crash SDK's private static state via reflection
            Class<?> utilsClass = Class.forName(StringDecoder.decode(new byte[]{}, 1));
            Field infoField = utilsClass.getDeclaredField(StringDecrypter.decrypt(new byte[]{}, 78));
            // setAccessible lifts access checks so non-public fields can be read; get(null) only
            // works on a static field, and otherwise it throws into the outer catch, which returns
            // null.
            infoField.setAccessible(true);
            info = (ArrayList<String>) infoField.get(null);
            Field callbackField = utilsClass.getDeclaredField(StringDecrypter.decrypt(new byte[]{}, 100));
            callbackField.setAccessible(true);
            callback = (UMCrashCallback) callbackField.get(null);
            Field contextField = utilsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 224));
            contextField.setAccessible(true);
            context = (Context) contextField.get(null);
            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 40) + (info == null ? 0 : info.size()) + StringDecrypter.decrypt(new byte[]{}, 172) + callback + StringDecoder.decode(new byte[]{}, 223) + context);
            Method infoMethod = null;
            // fixedPrefix selects which info the SDK wants; equals is called on the decoded
            // constant, so a null prefix matches no branch and ends at the final null.
            if (StringDecrypter.decrypt(new byte[]{}, 134).equals(fixedPrefix)) {
                try {
                    JSONObject infoJSONObject = null;
                    String json = null;
                    JSONArray infoJSONArray = null;
                    // A missing or empty list yields null rather than an empty JSON document.
                    if (info != null && info.size() > 0) {
                        infoJSONObject = new JSONObject();
                        infoJSONObject.put(StringDecrypter.decrypt(new byte[]{}, 19), 0);
                        infoJSONObject.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 2));
                        infoJSONArray = new JSONArray();
                        // Null entries are skipped, so the array can be shorter than the list:
                        // three strings with one null give two nodes.
                        for (int i = 0; i < info.size(); i++) {
                            String entry = info.get(i);
                            if (entry != null) {
                                JSONObject node = new JSONObject();
                                node.put(StringDecrypter.decrypt(new byte[]{}, 198), entry);
                                infoJSONArray.put(node);
                            }
                        }
                        // The array is attached after the loop, under its own key beside the two
                        // fixed fields.
                        infoJSONObject.put(StringDecrypter.decrypt(new byte[]{}, 228), infoJSONArray);
                        json = infoJSONObject.toString();
                        try {
                            Log.i(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 91) + json);
                            return json;
                        } catch (Throwable ignored) {
                            return json;
                        }
                    }
                    return null;
                } catch (Throwable ignored) {
                    return null;
                }
            } else if (StringDecrypter.decrypt(new byte[]{}, 189).equals(fixedPrefix)) {
                // Looks up a method taking a Context and invokes it statically with the reflected
                // context, passing null through if that field held null.
                infoMethod = utilsClass.getDeclaredMethod(StringDecrypter.decrypt(new byte[]{}, 166), new Class[]{Context.class});
                infoMethod.setAccessible(true);
                String apkinfo = (String) infoMethod.invoke(null, new Object[]{context});
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 62), StringDecrypter.decrypt(new byte[]{}, 120) + apkinfo);
                return apkinfo;
            } else if (StringDecrypter.decrypt(new byte[]{}, 154).equals(fixedPrefix)) {
                if (callback != null) {
                    String userInfo = callback.onCallback();
                    if (userInfo == null) {
                        return null;
                    }
                    // Length is measured in bytes of the trimmed text in the platform default
                    // charset, but splitByByte receives the untrimmed text; for example, 300 bytes
                    // exceeds 256 and is split with a 256-byte limit.
                    if (userInfo.trim().getBytes().length > 256) {
                        return UMCrashUtils.splitByByte(userInfo, 256);
                    }
                    return userInfo;
                }
                return null;
            } else {
                // Any other key gets no callback info.
                return null;
            }
        } catch (Throwable e) {
            // Catches everything, including reflection errors and exceptions thrown by the user
            // callback, and reports them as a null result.
            e.printStackTrace();
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 19), StringDecrypter.decrypt(new byte[]{}, 209) + e);
            return null;
        }
    }

    @Override
    public void onLogGenerated(File logFile, String bizType) {
        LogHelper.logDebugPair(StringDecrypter.decrypt(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 65) + bizType + StringDecrypter.decrypt(new byte[]{}, 65) + logFile.toString());
        // Besides logging, the business type is forwarded as an analytics event; the log file is
        // only named in the log message, not read.
        AdData.trackEvent(bizType);
    }

    @Override
    public void onClientProcessLogGenerated(String mutiScene, File logFile, String bizType) {}
}
