package functions;

/** Maps a value to another. */
public interface Mapper<T, R> {
    R apply(T t);
}
