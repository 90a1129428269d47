package com.allerex.yjzx2017.utils.threadpoolexecutor;

/**
 * Task priority, lowest first. Tasks with a higher priority leave the queue first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
