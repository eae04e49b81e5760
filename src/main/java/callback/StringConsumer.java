package callback;

/** Takes one value a picker or an input field produced. */
public interface StringConsumer<T> {

    void accept(T value);
}
