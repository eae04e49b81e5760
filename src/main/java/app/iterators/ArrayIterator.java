/*
 * Walks an array from index 0 to its end, returning each element in turn; nextValue does not
 * recheck hasNext, so a call past the end throws ArrayIndexOutOfBoundsException.
 */
package app.iterators;

import iteration.ObjectIterator;

/**
 * Iterator over a fixed array.
 */
public class ArrayIterator<T> extends ObjectIterator<T> {

    private final T[] items;
    private int position;

    public ArrayIterator(T[] items) {
        this.items = items;
        this.position = 0;
    }

    @Override
    public T nextValue() {
        return items[position++];
    }

    @Override
    public boolean hasNext() {
        return position < items.length;
    }
}
