/*
 * TaskExecutor whose execute drops each task; nothing is ever run.
 */
package executor;

public class SilentTaskExecutor implements TaskExecutor {
    @Override
    public void execute(Runnable task) {

    }
}
