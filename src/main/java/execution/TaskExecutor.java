package execution;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs named {@link Task}s on a thread pool. With a PriorityBlockingQueue the waiting tasks are
 * taken by priority (higher first, then in submission order). A removed task is cancelled and
 * taken out of the queue; if it already runs, it sees isCancelled().
 */
public class TaskExecutor {

    /** Background work that is not tied to one downloader (first-page renders, search index). */
    public static final TaskExecutor SHARED = new TaskExecutor("SharedTasks",
            new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                    new NamedThreadFactory("SharedTasks")));

    public final String name;
    public final ThreadPoolExecutor pool;

    public TaskExecutor(String name, ThreadPoolExecutor pool) {
        this.name = name;
        this.pool = pool;
    }

    /** Queues the task unless it has been cancelled. */
    public void submit(Task task) {
        if (task == null || task.isCancelled()) {
            return;
        }
        task.sequence = SEQUENCE.incrementAndGet();
        pool.execute(task);
    }

    /** Same as submit: callers use it to queue a task again after a failed run. */
    public void execute(Task task) {
        submit(task);
    }

    /** Cancels the task and drops it from the queue. A null task is ignored. */
    public void remove(Task task) {
        if (task == null) {
            return;
        }
        task.cancel();
        pool.remove(task);
    }

    static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * A unit of work with a name (for thread dumps and logs) and a priority.
     */
    public abstract static class Task implements Runnable, Comparable<Task> {
        public final String name;
        public int priority;
        volatile int sequence;
        private volatile boolean cancelled;

        public Task(String name) {
            this.name = name;
        }

        public Task(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public int compareTo(Task other) {
            if (priority != other.priority) {
                return priority > other.priority ? -1 : 1;
            }
            return Integer.compare(sequence, other.sequence);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Names the pool's threads "name-1", "name-2", ...
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public final String name;
        private final AtomicInteger count = new AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, name + "-" + count.incrementAndGet());
        }
    }
}
