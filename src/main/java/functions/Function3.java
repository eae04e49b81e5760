package functions;

/**
 * Maps a value to another.
 */
public interface Function3<T, R> {
    R apply(T value);
}
