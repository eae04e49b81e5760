package functions;

/** Gives a value each time it is called. */
public interface Supplier2<T> {
    T call();
}
