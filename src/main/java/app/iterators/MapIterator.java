/*
 * Lazily applies mapper to each source element as it is taken, one call per element; hasNext and
 * the element count follow the source exactly, and nothing is cached or skipped.
 */
package app.iterators;

import java.util.Iterator;

import functions.Function3;
import iteration.ObjectIterator;

/**
 * Iterator that transforms elements from one type to another.
 */
public class MapIterator<T, R> extends ObjectIterator<R> {

    private final Iterator<? extends T> source;
    private final Function3<? super T, ? extends R> mapper;

    public MapIterator(Iterator<? extends T> source, Function3<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R nextValue() {
        return mapper.apply(source.next());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
