package functions;

/**
 * Maps a value to an int.
 */
public interface ToIntFunction<T> {
    int applyAsInt(T value);
}
