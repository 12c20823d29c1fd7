/*
 * Estimates the report server's clock from a HEAD request's Date header and applies the difference
 * to the device clock.
 */
package app.assetcache;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Date;

import app.core.data.store.net.AppSettings;
import app.http.HttpClientManager;
import okhttp3.Request;
import okhttp3.Response;

/** The report server's time: the device clock moved by the offset of the server's Date header, once synced. */
public class TimeSync {
    private static final TimeSync instance = new TimeSync();

    /**
     * Written after offset, so a thread that sees synced as true also sees the new offset, because
     * both fields are volatile.
     */
    public volatile boolean synced;
    private volatile long offset;

    public static TimeSync getInstance() {
        return instance;
    }

    public Date getServerDate() {
        // Before any sync the offset is 0 and this is the device time.
        return new Date(System.currentTimeMillis() + offset);
    }

    public long getBootElapsed() {
        // This is time since boot, including deep sleep, and it does not move when the wall clock
        // is changed.
        return SystemClock.elapsedRealtime();
    }

    /** Asks the report server for its time in the background. */
    public void sync() {
        String url = AppSettings.getInstance().getServerUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            Request request = new Request.Builder().url(url).head().build();
            try (Response response = HttpClientManager.getInstance().client.newCall(request).execute()) {
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    // Example: the server says 12:00:05 while the device reads 12:00:00, so the
                    // offset is +5000 ms. The Date header carries whole seconds only.
                    offset = date.getTime() - System.currentTimeMillis();
                    synced = true;
                }
            } catch (Exception e) {
                LogHelper.logDebug("TimeSync", url, e);
            }
        }).start();
    }
}
