package com.allerex.yjzx2017.utils.threadpoolexecutor;

/**
 * A Runnable that carries the Priority it is queued with.
 */
public abstract class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
