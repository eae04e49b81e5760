/*
 * Task executor backed by one static pool of five fixed threads, shared by all instances of this
 * class, which queues runnables when all threads are busy.
 */
package com.selvoza.framework.executor;

import executor.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class FixedThreadPoolExecutor implements TaskExecutor {
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(5);

    @Override
    public void execute(Runnable runnable) {
        THREAD_POOL.execute(runnable);
    }
}
