package app.util2;

/**
 * A mutable box for one value that starts out null, so a value can be set from inside a callback
 * and read afterwards.
 */
public class Holder<E> {

    E value = null;

    public E getValue() {
        return value;
    }

    public void setValue(E value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // An empty holder returns null rather than the string "null".
        return value != null ? value.toString() : null;
    }
}
