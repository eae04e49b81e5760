package iteration;

import java.util.Iterator;

/**
 * An iterator whose subclasses give the next element through nextValue; removing is not
 * supported.
 */
public abstract class ObjectIterator<T> implements Iterator<T> {

    public abstract T nextValue();

    @Override
    public T next() {
        return nextValue();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
