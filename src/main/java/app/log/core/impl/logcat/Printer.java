/*
 * Sink interface for each log entry's priority, tag, message and throwable.
 */
package app.log.core.impl.logcat;

public interface Printer {
    void println(int priority, String tag, String msg, Throwable throwable);
}
