/*
 * Discards every task passed to execute; the Runnable never runs.
 */
package executor;

public class NoOpTaskExecutor implements TaskExecutor {
    @Override
    public void execute(Runnable task) {

    }
}
