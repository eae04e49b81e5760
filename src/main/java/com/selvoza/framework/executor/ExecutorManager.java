/*
 * Enum singleton that builds one FAIR_SERIAL task executor when the enum is initialized and
 * forwards each submitted runnable to it.
 */
package com.selvoza.framework.executor;

import executor.TaskExecutor;

public enum ExecutorManager {
    INSTANCE;

    private TaskExecutor executor;

    private ExecutorManager() {
        executor = ExecutorFactory.create(ExecutorFactory.ExecutorType.FAIR_SERIAL);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
