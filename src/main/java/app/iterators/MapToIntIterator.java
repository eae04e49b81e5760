/*
 * Converts each source element to an int with mapper at the moment it is requested, so hasNext
 * mirrors the source and every source element yields exactly one int.
 */
package app.iterators;

import java.util.Iterator;

import functions.ToIntFunction;
import iteration.IntIterator;

/**
 * Iterator that maps elements to primitive int values.
 */
public class MapToIntIterator<T> extends IntIterator {

    private final Iterator<? extends T> source;
    private final ToIntFunction<? super T> mapper;

    public MapToIntIterator(Iterator<? extends T> source, ToIntFunction<? super T> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public int nextInt() {
        return mapper.applyAsInt(source.next());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
