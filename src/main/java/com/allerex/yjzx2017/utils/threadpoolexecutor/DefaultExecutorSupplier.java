/*
 * Lazily creates one process-wide PriorityThreadPoolExecutor and hands it out; the pool holds
 * twice as many threads as cores, for example eight on four cores, each a daemon at background
 * priority.
 */
package com.allerex.yjzx2017.utils.threadpoolexecutor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared pool for background work (uploads, downloads, image compression).
 */
public class DefaultExecutorSupplier {
    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private static volatile DefaultExecutorSupplier instance;
    private final PriorityThreadPoolExecutor forBackgroundTasks;

    public static DefaultExecutorSupplier getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (instance == null) {
                    instance = new DefaultExecutorSupplier();
                }
            }
        }
        return instance;
    }

    private DefaultExecutorSupplier() {
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(() -> {
                // Set inside the thread's own runnable because setThreadPriority without a thread
                // id applies to the calling thread; daemon threads do not keep the JVM from
                // exiting.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "yjzx-background");
            thread.setDaemon(true);
            return thread;
        };
        // Core and maximum are equal: an unbounded queue never makes the pool grow past its core.
        forBackgroundTasks = new PriorityThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2,
                60L, TimeUnit.SECONDS, factory);
    }

    public PriorityThreadPoolExecutor forBackgroundTasks() {
        return forBackgroundTasks;
    }
}
