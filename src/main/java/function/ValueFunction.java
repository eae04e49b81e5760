package function;

/** Turns one value into another. */
@FunctionalInterface
public interface ValueFunction<T, R> {
    R apply(T value);
}
