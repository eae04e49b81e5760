package com.raldalin.i8birdies.util;

/**
 * Keeps the last {@code size} items added; adding to a full cache drops the oldest. Index 0 is the
 * oldest item kept.
 */
public final class CircularCache<T> {
    private final Object[] items;
    private int start;
    private int count;

    private CircularCache(int size) {
        this.items = new Object[size];
    }

    public static <T> CircularCache<T> ofSize(int size) {
        return new CircularCache<>(size);
    }

    public void add(T item) {
        if (count == items.length) {
            items[start] = item;
            start = (start + 1) % items.length;
        } else {
            items[(start + count) % items.length] = item;
            count++;
        }
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + " of " + count);
        }
        return (T) items[(start + index) % items.length];
    }

    /** The newest item, or null when the cache is empty. */
    public T getLast() {
        return count == 0 ? null : get(count - 1);
    }

    public int getCount() {
        return count;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        start = 0;
        count = 0;
    }
}
