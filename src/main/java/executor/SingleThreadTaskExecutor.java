/*
 * Runs tasks in submission order on one background thread, shared by all instances through a
 * static executor.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadTaskExecutor implements TaskExecutor {
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        singleThreadExecutor.execute(task);
    }
}
