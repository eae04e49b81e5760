package functions;

/** An action with no argument and no result. */
public interface Callback2 {
    void call();
}
