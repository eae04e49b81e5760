package function;

/** Receives the value of a finished task. */
@FunctionalInterface
public interface Callback<T> {
    void accept(T value);
}
