package functions;

/** Takes a value and gives no result. */
public interface PlainConsumer<T> {
    void accept(T t);
}
