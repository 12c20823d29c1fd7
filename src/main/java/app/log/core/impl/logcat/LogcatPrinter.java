/*
 * Writes one entry to Android logcat after filtering it by a tag whitelist, an enabled flag and
 * Log.isLoggable checks. When the default tag is loggable, the caller's class, method and line are
 * put in front of the message. The tag then gets tagPrefix, and the priority picks the Log method.
 */
package app.log.core.impl.logcat;

import android.os.Build;
import android.util.Log;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.decoder.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements Printer {
    /**
     * Used as a set: only the keys matter, and it is shared by all instances.
     */
    public static HashMap<String, String> allowedTags = new HashMap();
    public boolean enabled = true;
    public String tagPrefix = DecryptKt.decrypt(new byte[]{}, 204);

    public String defaultTag = DecryptKt.decrypt(new byte[]{}, 99);

    public LogcatPrinter() {
    }



    /**
     * 将给定的 tag 加入白名单，即使关闭了打印，这些 tag 的日志也会输出<br>
     * 传入 null 或空列表时不做任何处理
     */
    public static void allowTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public void println(int priority, String tag, String msg, Throwable throwable) {
        // On API 25 and older, a tag longer than 23 bytes is replaced by a fixed tag. The byte
        // count uses the platform default charset.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (tag.getBytes().length > 23) {
                tag = DecryptKt.decrypt(new byte[]{}, 211);
            }
        }
        boolean isDefault = Log.isLoggable(defaultTag, priority);
        boolean isShow = Log.isLoggable(tag, priority);
        // An entry is dropped only when all four hold: tag not whitelisted, printer disabled, and
        // neither the default tag nor this tag loggable. Any one of them lets it through. The
        // checks use the tag after any replacement and before the prefix.
        if (allowedTags != null && !allowedTags.containsKey(tag) && !this.enabled && !isDefault && !isShow) {
            return;
        }
        if (isDefault) {
            // Frame depth 5 is fixed, so the reported location depends on how many calls lie
            // between the original call site and here. Adding or removing a wrapper layer shifts
            // it.
            StackTraceElement elements = Thread.currentThread().getStackTrace()[5];
            String fileName = elements.getClassName();
            String methodName = elements.getMethodName();
            int lineNumber = elements.getLineNumber();
            // Keeps the part of the class name after the last occurrence of a decoded separator.
            // It then joins that part with the method name and line number, using decoded
            // delimiters.
            String stackTrace = fileName.substring(fileName.lastIndexOf(DecryptKt.decrypt(new byte[]{}, 178)) + 1) +  DecryptKt.decrypt(new byte[]{}, 91) + methodName + StringDecoder.decode(new byte[]{(byte) -29}, 188) + lineNumber +  StringDecoder.decode(new byte[]{(byte) 20}, 52);
            msg = stackTrace + msg;
        }
        tag = this.tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg, throwable);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, throwable);
                break;
            case Log.INFO:
                Log.i(tag, msg, throwable);
                break;
            case Log.WARN:
                Log.w(tag, msg, throwable);
                break;
            case Log.ERROR:
                Log.e(tag, msg, throwable);
                break;
            // ASSERT and any unknown priority go to Log.i without the throwable, so it is not
            // logged.
            case Log.ASSERT:
            default:
                Log.i(tag, msg);
        }
    }
}
