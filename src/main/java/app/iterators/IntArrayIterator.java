/*
 * Returns the ints of an array in index order without boxing; position counts the values already
 * returned, so hasNext turns false once it reaches the array length.
 */
package app.iterators;

import iteration.IntIterator;

/**
 * Iterator over a fixed primitive int array.
 */
public class IntArrayIterator extends IntIterator {

    private final int[] values;
    private int position;

    public IntArrayIterator(int[] values) {
        this.values = values;
        this.position = 0;
    }

    @Override
    public int nextInt() {
        return values[position++];
    }

    @Override
    public boolean hasNext() {
        return position < values.length;
    }
}
