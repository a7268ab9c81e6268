/*
 * Runs Runnable tasks on a shared scheduled thread pool, with an optional delay, cancellation by
 * tag, and one-at-a-time execution per group. enqueue starts a task at once unless a started task
 * of the same group is already in the list; otherwise the task is parked there with a null future.
 * When a task's run ends, finish removes it, takes the first remaining task of its group out of
 * the list and passes it back to enqueue, with its delay cut to the time left before its deadline.
 * The class lock guards the list across enqueue, cancel and finish, and only tasks with a tag or a
 * group are tracked.
 */
package app.ui.executor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskExecutor {

    public static final TaskExecutor
    INSTANCE = new TaskExecutor();

    /**
     * Both fields hold the same pool; enqueue checks the executor's type on every call, so a
     * delayed task needs a ScheduledExecutorService here.
     */
    public static final Executor
            scheduledPool,
            executor;

    /**
     * Holds tracked tasks that are started and awaiting finish, or waiting with a null future;
     * read and changed only under the class lock.
     */
    public static final ArrayList<QueuedTask> tasks;

    static {
        // The pool size is twice the processor count, for example 8 threads on a 4-core device.
        ScheduledExecutorService scheduledThreadPoolExecutor = Executors.newScheduledThreadPool((2 * Runtime.getRuntime().availableProcessors()));
        Intrinsics.checkNotNullExpressionValue(scheduledThreadPoolExecutor, "newScheduledThreadPool(2\u2026().availableProcessors())");
        scheduledPool = scheduledThreadPoolExecutor;
        executor = scheduledPool;
        tasks = new ArrayList<>();
    }

    /**
     * Holds, on a worker thread, the group (not the tag) of the task running there; finish clears
     * it only for tracked tasks.
     */
    public static final ThreadLocal<String>
            currentTag = new ThreadLocal<>();

    /**
     * Static synchronized, so it takes the same lock as finish's synchronized block; finish calls
     * it while holding that lock, which works because Java monitors are reentrant.
     */
    public static final synchronized void enqueue(QueuedTask task) {
        Future future = null;
        Intrinsics.checkNotNullParameter(task, "task");
        String group = task.group;
        boolean groupBusy = false;
        if (group != null) {
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                QueuedTask queued = (QueuedTask) it.next();
                // Only started tasks block the group; waiting entries are skipped, so they never
                // hold back the task being enqueued.
                if (queued.started && Intrinsics.areEqual(group, queued.group)) {
                    groupBusy = true;
                    break;
                }
            }
        }
        // A started task of the same group makes this one wait until that task finishes.
        if (!groupBusy) {
            task.started = true;
            // A positive delay is scheduled in milliseconds; zero or negative runs as soon as a
            // pool thread is free.
            if (task.delay > 0) {
                Executor executor = TaskExecutor.executor;
                if (!(executor instanceof ScheduledExecutorService)) {
                    throw new IllegalArgumentException("The executor set does not support scheduling");
                }
                future = ((ScheduledExecutorService) executor).schedule(task, task.delay, TimeUnit.MILLISECONDS);
            } else {
                Executor executor2 = TaskExecutor.executor;
                if (executor2 instanceof ExecutorService) {
                    future = ((ExecutorService) executor2).submit((Runnable) task);
                } else {
                    executor2.execute(task);
                }
            }
        }
        // A task that has already begun running is added too: its finish waits for this lock, so it
        // removes the task afterwards. A waiting task is added with a null future, so finish can
        // start it later.
        if (task.tag != null || task.group != null) {
            task.future = future;
            tasks.add(task);
        }
    }

    /**
     * Walks the list from the end, so removing the entry at the current index leaves the unvisited
     * lower indexes in place.
     */
    public static final synchronized void cancel(String tag, boolean mayInterruptIfRunning) {
        Intrinsics.checkNotNullParameter(tag, "id");
        for (int size = tasks.size() - 1; size >= 0; size--) {
            QueuedTask task = (QueuedTask) tasks.get(size);
            Intrinsics.checkNotNullExpressionValue(task, "TASKS[i]");
            QueuedTask taskForTag = task;
            if (Intrinsics.areEqual((Object) tag, (Object) taskForTag.tag)) {
                Future<?> taskFuture = taskForTag.future;
                // For a submitted task, the future is cancelled; if run had not yet claimed the
                // finished flag, finish runs here instead, releasing the group; otherwise run's
                // own finally does it.
                if (taskFuture != null) {
                    Intrinsics.checkNotNull(taskFuture);
                    taskFuture.cancel(mayInterruptIfRunning);
                    boolean wasFinished = taskForTag.finished.getAndSet(true);
                    if (!wasFinished) {
                        taskForTag.finish();
                    }
                } else if (!taskForTag.started) {
                    tasks.remove(size);
                }
            }
        }
    }

    /**
     * Base for pooled work: subclasses supply doWork, and run wraps it so each task does its work
     * at most once and always releases its group afterwards.
     */
    public static abstract class QueuedTask implements Runnable {

        /**
         * Tasks with equal non-null groups run one at a time; waiting ones start in list order.
         */
        public final String group;

        /**
         * Matched by equals in cancel, so one tag can cancel several tasks.
         */
        public final String tag;

        /**
         * Claimed by getAndSet in run and cancel, so whichever comes first wins and the other does
         * no work or finishing.
         */
        public final AtomicBoolean finished;

        /**
         * Null while the task is parked, and also when the executor is not an ExecutorService.
         */
        public Future<?> future;

        /**
         * Delay in milliseconds, rewritten by finish to the time remaining when a parked task is
         * started.
         */
        public long delay;

        /**
         * Absolute wall-clock time in milliseconds, or 0 when no delay was given.
         */
        public final long deadline;

        public boolean started;

        @Override
        public void run() {
            // A task already cancelled, or run a second time, returns here without calling finish.
            boolean alreadyFinished = this.finished.getAndSet(true);
            if (alreadyFinished) {
                return;
            }
            try {
                currentTag.set(this.group);
                doWork();
            } finally {
                // Runs in finally, so an exception from doWork still removes the task and starts
                // the next one in its group.
                finish();
            }
        }

        public QueuedTask(String tag, long delay, String group) {
            this.tag = tag;
            this.group = group;
            this.finished = new AtomicBoolean();
            // A delay of 500 given at time T yields deadline T+500; a delay of 0 or less leaves
            // both delay and deadline at 0.
            long deadline = 0L;
            if (delay > 0) {
                this.delay = delay;
                deadline = System.currentTimeMillis() + this.delay;
            }
            this.deadline = deadline;
        }

        public abstract void doWork();

        /**
         * Example: A (group g) is running and B (g, delay 300, deadline T+300) is parked; A
         * finishing at T+200 re-enqueues B with delay 100, and at T+400 with delay 0, so B is
         * submitted at once.
         */
        public final void finish() {
            if (this.tag != null || this.group != null) {
                currentTag.set(null);
                synchronized (TaskExecutor.class) {
                    tasks.remove(this);
                    String group = this.group;
                    if (group != null) {
                        int size = tasks.size();
                        QueuedTask next = null;
                        if (size > 0) {
                            int i = 0;
                            while (true) {
                                int following = i + 1;
                                if (Intrinsics.areEqual(group, tasks.get(i).group)) {
                                    next = tasks.remove(i);
                                    break;
                                } else if (following >= size) {
                                    break;
                                } else {
                                    i = following;
                                }
                            }
                        }
                        if (next != null) {
                            // Tasks created without a delay keep 0 and go straight to the pool.
                            if (next.delay != 0) {
                                next.delay = Math.max(0L, next.deadline - System.currentTimeMillis());
                            }
                            enqueue(next);
                        }
                    }
                }
            }
        }
    }
}
