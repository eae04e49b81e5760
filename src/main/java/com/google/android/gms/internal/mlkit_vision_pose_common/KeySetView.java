/*
 * Presents the keys of a RoundCallback as a Set backed by it, so size, contains, clear and remove
 * act directly on the map. When getMap returns a java.util.Map, iteration and removal go through
 * that map's key set. Otherwise they fall back to an ActivityLayoutBinding iterator and
 * RoundCallback.removeEntry.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Set view of the keys of a {@link RoundCallback}. Supports
 * all optional set operations except {@code add} and {@code addAll}.
 */
final class KeySetView extends AbstractSet<Object> {
    final RoundCallback backingMap;

    KeySetView(RoundCallback roundCallback) {
        this.backingMap = roundCallback;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final Iterator<Object> iterator() {
        RoundCallback roundCallback = this.backingMap;
        Map toMap = roundCallback.getMap();
        if (toMap != null) {
            return toMap.keySet().iterator();
        }
        return new ActivityLayoutBinding(roundCallback);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        RoundCallback roundCallback = this.backingMap;
        Map toMap = roundCallback.getMap();
        if (toMap != null) {
            return toMap.keySet().remove(obj);
        }
        // The result of removeEntry is compared by identity with absentValue(), so any result
        // other than that marker counts as a removed key.
        return RoundCallback.removeEntry(roundCallback, obj) != RoundCallback.absentValue();
    }
}
