package iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that works one element ahead: computeNext sets hasNextElement and nextElement.
 * It runs first on the first hasNext or next (initialized is false during that call), then
 * after each element is handed out.
 */
public abstract class LookaheadIterator<T> implements Iterator<T> {
    protected T nextElement;
    protected boolean hasNextElement;
    protected boolean initialized;

    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!initialized) {
            computeNext();
            initialized = true;
        }
        return hasNextElement;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T result = nextElement;
        computeNext();
        if (!hasNextElement) {
            nextElement = null;
        }
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
