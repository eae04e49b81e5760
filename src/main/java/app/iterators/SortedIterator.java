/*
 * Returns the source elements in comparator order. On a computeNext while not initialized, it
 * drains the whole source into a list and sorts it. Later calls step through that sorted list,
 * setting hasNextElement and nextElement.
 */
package app.iterators;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import collect.Lists;
import iteration.LookaheadIterator;

/**
 * Iterator that sorts all elements before iteration.
 */
public class SortedIterator<T> extends LookaheadIterator<T> {

    private final Iterator<? extends T> source;
    private final Comparator<? super T> comparator;
    private Iterator<T> sorted;

    public SortedIterator(Iterator<? extends T> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    protected void computeNext() {
        if (!initialized) {
            List<T> list = Lists.toList(source);
            // Collections.sort is stable, so equal elements keep their source order; an endless
            // source would never finish draining.
            Collections.sort(list, comparator);
            sorted = list.iterator();
        }
        hasNextElement = sorted.hasNext();
        if (hasNextElement) {
            nextElement = sorted.next();
        }
    }
}
