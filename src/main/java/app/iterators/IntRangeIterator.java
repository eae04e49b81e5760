/*
 * Yields every int from start through end inclusive, or nothing when start is greater than end.
 */
package app.iterators;

import iteration.IntIterator;

/**
 * Iterator over a closed integer range [start, end].
 */
public class IntRangeIterator extends IntIterator {

    private final int end;
    private int current;
    private boolean hasMore;

    public IntRangeIterator(int start, int end) {
        this.end = end;
        this.current = start;
        this.hasMore = start <= end;
    }

    @Override
    public int nextInt() {
        int value = current;
        // Returning end without incrementing avoids overflow at Integer.MAX_VALUE; for start 2 and
        // end 4 the values are 2, 3, then 4 with hasMore cleared.
        if (value >= end) {
            hasMore = false;
            return end;
        }
        current = value + 1;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }
}
