/*
 * Routes each log call first to an optional custom Printer and then to a LogcatPrinter, splitting
 * long messages into chunks for logcat. The shared instance is created once under a lock.
 * setEnabled and allowTags only configure the logcat side.
 */
package app.log.core.impl.logcat;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    public volatile static LogDispatcher instance;

    public static ReentrantLock lock = new ReentrantLock();

    public Printer printer;

    public LogcatPrinter logcatPrinter;

    public LogDispatcher() {
        logcatPrinter = new LogcatPrinter();
    }

    /**
     * Double-checked creation: the volatile field lets later calls skip the lock, and the second
     * null check stops two threads that both passed the first check from each building an
     * instance.
     */
    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void println(int priority, String tag, String msg, Throwable throwable) {
        if (printer != null) {
            printer.println(priority, tag, msg, throwable);
        }
        if (logcatPrinter != null) {
            // An empty or null message still reached the custom printer above and is skipped only
            // for logcat.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // 过长的日志按 3000 字符分段输出，最后一段包含剩余全部内容
            int chunkLength = 3 * 1000;
            // For a 7500-character message, chunkCount is 2: i=0 prints characters 0 to 3000, and
            // i=1 prints substring(3000), all 4500 remaining characters. The last chunk can
            // therefore hold up to 5999 characters. A message under 3000 characters gives 0 and is
            // printed whole.
            int chunkCount = msg.length() / chunkLength;
            if (chunkCount >= 1) {
                for (int i = 0; i < chunkCount; i++) {
                    String part;
                    if (i == chunkCount - 1) {
                        part = msg.substring((chunkLength * i));
                    } else {
                        part = msg.substring((chunkLength * i), (chunkLength * (i + 1)));
                    }
                    logcatPrinter.println(priority, tag,part, throwable);
                }
            } else {
                logcatPrinter.println(priority, tag,msg, throwable);
            }
        }
    }

    public void setEnabled(boolean enabled){
        if (logcatPrinter!=null){
            logcatPrinter.setEnabled(enabled);
        }
    }

    /**
     * The tag whitelist is static, so this affects every LogcatPrinter, not just this
     * dispatcher's.
     */
    public void allowTags(List<String> tags){
        LogcatPrinter.allowTags(tags);
    }
}
