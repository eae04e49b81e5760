package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over the entries of a {@link RoundCallback}.
 *
 * <p>Fails with a {@link ConcurrentModificationException} when the map changes outside this
 * iterator.
 */
abstract class CollectionIterator2<T> implements Iterator<T> {
    /**
     * Iterates the map's entries by index, following getSuccessorIndex from getFirstIndex until it
     * returns a negative index.
     */
    final RoundCallback map;

    /**
     * The modCount last seen by this iterator.
     */
    int expectedModCount;

    /**
     * The index of the next entry to visit, or a negative value if the iterator is done.
     */
    int nextIndex;

    /**
     * The entry most recently returned by next(), or -1 if next() has not been called since the
     * last remove().
     */
    int lastIndex;

    /**
     * Snapshots modCount here, so any change made through the map after construction fails the
     * next call.
     */
    CollectionIterator2(RoundCallback roundCallback, ClientInfoHolder clientInfoHolder) {
        this.map = roundCallback;
        this.expectedModCount = RoundCallback.getModCount(roundCallback);
        this.nextIndex = roundCallback.getFirstIndex();
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    abstract T valueAt(int i);

    @Override
    public final T next() {
        // Checked before hasNext, so a modified map throws even when the iterator is exhausted.
        checkForComodification();
        if (hasNext()) {
            int i = this.nextIndex;
            // Recorded before advancing so remove() knows which key to drop.
            this.lastIndex = i;
            T valueAt = valueAt(i);
            this.nextIndex = this.map.getSuccessorIndex(this.nextIndex);
            return valueAt;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        checkForComodification();
        boolean z = true;
        // lastIndex is -1 before the first next() and after each remove(), which rejects a remove
        // that has no preceding next().
        if (this.lastIndex < 0) {
            z = false;
        }
        Checks.check(z, "no calls to next() since the last call to remove()");
        // Raised before the map's own remove so the next check still matches. This relies on a
        // removal adding exactly 32 to the map's modCount.
        this.expectedModCount += 32;
        RoundCallback roundCallback = this.map;
        roundCallback.remove(RoundCallback.keyAt(roundCallback, this.lastIndex));
        this.nextIndex -= 1;
        // Cleared so a second remove() without next() fails the check above.
        this.lastIndex = -1;
    }

    private final void checkForComodification() {
        if (RoundCallback.getModCount(this.map) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
