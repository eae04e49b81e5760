package listener;

/**
 * Receives the progress of a transfer, such as the count of bytes written so far.
 */
public interface ProgressListener<T> {

    void accept(T progress);
}
