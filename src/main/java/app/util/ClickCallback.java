package app.util;

/**
 * A callback handed one value, such as a view once it is laid out or each matching child view.
 */
public interface ClickCallback<T> {

    void accept(T target);
}
