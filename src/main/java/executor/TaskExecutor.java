/*
 * Implementations decide whether, when and on which thread tasks run.
 */
package executor;

public interface TaskExecutor {
    void execute(Runnable task);
}
