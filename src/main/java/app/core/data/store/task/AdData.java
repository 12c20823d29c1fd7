/*
 * Runs a periodic tick on one scheduler thread that moves the event filter's held events into the
 * upload cache and then flushes the queue.
 */
package app.core.data.store.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.core.data.store.db.UploadQueue;

/** The upload timer: while started, every minute it releases the held events and flushes the queue. */
public class AdData {
    private static final AdData timer = new AdData();
    private static final long PERIOD_SECONDS = 60;

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;

    public static AdData timer() {
        return timer;
    }

    public synchronized void start() {
        if (task == null) {
            // With a fixed delay, the first tick comes 60 s after start, and each later tick 60 s
            // after the previous one ends. Repeated starts keep one schedule.
            task = scheduler.scheduleWithFixedDelay(this::tick, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (task != null) {
            // cancel(false) lets a running tick finish. Clearing task lets a later start schedule
            // afresh.
            task.cancel(false);
            task = null;
        }
    }

    void tick() {
        // Released first so the held events are already cached when the flush moves the cache into
        // the database.
        DeviceInfo.getInstance().releaseHeld();
        UploadQueue.getInstance().flushQueue();
    }
}
