package functions;

/**
 * Tests a value.
 */
public interface Predicate<T> {
    boolean test(T value);
}
