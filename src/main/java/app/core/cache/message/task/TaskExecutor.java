/*
 * Single shared executor, obtained through BaseManager's per-class registry, that runs each task's
 * doWork on a cached thread pool.
 */
package app.core.cache.message.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.cache.message.registry.BaseManager;
import app.task.Task;

/** Runs tasks on background threads, off the main thread. */
public class TaskExecutor extends BaseManager {
    /**
     * A cached pool starts threads as tasks need them and reuses idle ones, so submitted tasks are
     * not queued behind each other.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        // The registry builds this class through its implicit public no-argument constructor, once
        // per class.
        return (TaskExecutor) getInstance(TaskExecutor.class);
    }

    public void submit(Task task) {
        executor.execute(task::doWork);
    }
}
