package com.selvoza.framework.executor;

import executor.SingleThreadTaskExecutor;
import executor.TaskExecutor;

/**
 * Makes task executors by kind.
 */
public final class ExecutorFactory {

    public enum ExecutorType {
        /** One task at a time, in submission order. */
        FAIR_SERIAL
    }

    private ExecutorFactory() {
    }

    public static TaskExecutor create(ExecutorType type) {
        switch (type) {
            case FAIR_SERIAL:
                return new SingleThreadTaskExecutor();
            default:
                throw new IllegalArgumentException("Unknown executor type: " + type);
        }
    }
}
