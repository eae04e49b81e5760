/*
 * Yields only the source elements that pass the predicate, looking ahead by one element. The
 * started flag marks that a lookahead has been done. Because of it, hasNext runs advance at most
 * once per element, and next clears the flag so that the following hasNext looks again.
 */
package app.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functions.Predicate;

/**
 * Iterator that filters elements based on a predicate.
 */
public class FilterIterator<T> implements Iterator<T> {

    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;
    private T pending;
    private boolean found;
    private boolean started;

    public FilterIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    /**
     * Stores the last element taken in pending even when it fails the test; found tells whether
     * pending is a match.
     */
    private void advance() {
        while (source.hasNext()) {
            pending = source.next();
            if (predicate.test(pending)) {
                found = true;
                return;
            }
        }
        found = false;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            advance();
            started = true;
        }
        return found;
    }

    @Override
    public T next() {
        if (!started) {
            found = hasNext();
        }
        if (!found) {
            throw new NoSuchElementException();
        }
        started = false;
        return pending;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
