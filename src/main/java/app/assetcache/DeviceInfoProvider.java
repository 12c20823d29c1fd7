/*
 * Gathers device and environment facts for callers: the Android ID from secure settings, telephony
 * identifiers, a MAC address, display cutout data, screen size and a network label. Telephony
 * lookups run only on API levels up to P and only when a decoded permission is granted, and they
 * fall back to an empty string on refusal or error. getMacAddress relies on getLocalAddress to
 * pick the interface whose hardware address it formats. Cutout queries are passed straight to
 * DisplayCutoutHelper, and its reflection exceptions reach the caller.
 */
package app.assetcache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.common.strings.codec.decoder.StringCipher;
import app.core.device.crypto.StringDecoder;
import ad.splash.DisplayCutoutHelper;

public final class DeviceInfoProvider {
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                StringDecoder.decode(new byte[]{}, 97));
    }
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // A permission result of 0 is PackageManager.PERMISSION_GRANTED; above API P or without
        // the permission, the empty string is returned unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, 70)) == 0) {
            try {
                TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // This branch overrides the earlier assignment: below O the legacy device ID is
                // kept, and from O on the IMEI is preferred, with the MEID used when there is no
                // IMEI, which can leave the result null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else if (telephonyManager.getImei() != null) {
                    deviceId = telephonyManager.getImei();
                } else {
                    deviceId = telephonyManager.getMeid();
                }
            } catch (Exception unused) {
            }
        }
        return deviceId;
    }
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Returns empty on API levels above P, without the decoded permission, when no subscriber
        // ID is available, or when the lookup throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
                ContextCompat.checkSelfPermission(context, StringCipher.decode(new byte[]{}, 130)) !=
                        0) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            if (telephonyManager.getSubscriberId() != null) {
                return telephonyManager.getSubscriberId();
            }
            return "";
        } catch (Exception e) {
            System.out.println(e.toString());
            return "";
        }
    }
    public static String getMacAddress() {
        // Decoded fallback returned when no hardware address can be read; a null local address
        // makes getByInetAddress throw, which ends up in the catch.
        String macAddress = StringCipher.decode(new byte[]{}, 137);
        try {
            byte[] hardwareAddress =
                    NetworkInterface.getByInetAddress(getLocalAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 255 turns the signed byte into 0..255, so -1 becomes "ff" and 10
                // becomes "a", padded to "0a"; after upper-casing, those two bytes give "FF:0A".
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                sb.append(hexString);
            }
            macAddress = sb.toString().toUpperCase();
        } catch (Exception unused) {
        }
        return macAddress;
    }
    // Returns the first non-loopback address whose host address does not contain the filtered marker.
    public static InetAddress getLocalAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces =
                    NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses =
                        networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    // An address is accepted when it is not loopback and its text lacks a decoded
                    // marker; the break keeps it set, so the outer check returns it.
                    if (!inetAddress.isLoopbackAddress() &&
                            !inetAddress.getHostAddress().contains(
                                    StringDecoder.decode(new byte[]{}, 182))) {
                        break;
                    }
                    // Clearing a rejected address keeps it from being returned by the outer check
                    // or the final return.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no address qualifies or when enumeration throws.
        return inetAddress;
    }
    public static boolean hasCutout(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.hasDisplayCutout(activity);
    }

    public static Rect getSafeInsets(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.getSafeInsets(activity);
    }
    public static Size getScreenSize(Context context) {
        Size size = new Size(0, 0);
        // An Activity reports its window's visible display frame, which can be smaller than the
        // full display when system bars take space; other contexts use the default display
        // metrics, and (0, 0) is returned when no WindowManager is available.
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return new Size(rect.width(), rect.height());
        }
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return size;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
    public static String getNetworkType(Context context) {
        // Returns one of two decoded labels, depending on what CacheListener.isReady reports for
        // this context.
        if (CacheListener.isReady(context)) {
            return StringDecoder.decode(new byte[]{}, 114);
        }
        return StringDecoder.decode(new byte[]{}, 30);
    }
}
