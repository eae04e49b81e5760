/*
 * Passes through at most limit elements of the source and stops earlier if the source runs out; a
 * limit of zero or less yields nothing.
 */
package app.iterators;

import java.util.Iterator;

import iteration.ObjectIterator;

/**
 * Iterator that limits the maximum number of elements.
 */
public class LimitIterator<T> extends ObjectIterator<T> {

    private final Iterator<? extends T> source;
    private final long limit;
    private long count;

    public LimitIterator(Iterator<? extends T> source, long limit) {
        this.source = source;
        this.limit = limit;
        this.count = 0L;
    }

    @Override
    public T nextValue() {
        // For example, with limit 3 hasNext turns false after the third element taken.
        count++;
        return source.next();
    }

    @Override
    public boolean hasNext() {
        return count < limit && source.hasNext();
    }
}
