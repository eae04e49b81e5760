package functions;

/** Maps two values to another. */
public interface BiMapper<T, U, R> {
    R apply(T t, U u);
}
