package app.task;

/** A piece of work for {@link app.core.cache.message.task.TaskExecutor}. */
public interface Task {
    void doWork();
}
