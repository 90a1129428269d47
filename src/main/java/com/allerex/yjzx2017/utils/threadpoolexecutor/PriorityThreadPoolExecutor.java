/*
 * Wraps every task in a PriorityFutureTask stamped with a running sequence number, so the
 * PriorityBlockingQueue orders waiting tasks by priority and then by arrival. Ordering affects
 * only tasks that wait: while fewer than core threads exist, the base execute hands a task
 * straight to a new thread.
 */
package com.allerex.yjzx2017.utils.threadpoolexecutor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool whose waiting tasks are ordered by Priority (higher first; equal priorities keep
 * their submission order).
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Guarded by this; taken and incremented once per wrapped task.
     */
    private long sequence = 0;

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        PriorityFutureTask futureTask;
        synchronized (this) {
            futureTask = new PriorityFutureTask(task, sequence++);
        }
        execute(futureTask);
        return futureTask;
    }

    /**
     * The queue orders only PriorityFutureTasks, so any other task (from execute, or a callable
     * submitted) is wrapped in one first.
     */
    @Override
    public void execute(Runnable command) {
        // Already wrapped tasks go straight to the pool; anything else goes through submit, which
        // wraps it and comes back here.
        if (command instanceof PriorityFutureTask) {
            super.execute(command);
        } else {
            submit(command);
        }
    }

    private static final class PriorityFutureTask extends FutureTask<Object> implements Comparable<PriorityFutureTask> {
        private final Priority priority;
        private final long order;

        PriorityFutureTask(Runnable runnable, long order) {
            super(runnable, null);
            // Tasks not built from a PriorityRunnable get MEDIUM.
            this.priority = runnable instanceof PriorityRunnable
                    ? ((PriorityRunnable) runnable).getPriority() : Priority.MEDIUM;
            this.order = order;
        }

        @Override
        public int compareTo(PriorityFutureTask other) {
            // Reversed ordinals put higher priority first; ties fall to the lower sequence, so two
            // HIGH tasks numbered 5 and 7 run 5 first.
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
