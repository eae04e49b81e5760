/*
 * Holds EncodedValue elements in an ArrayList; add appends them and iterator returns them in
 * insertion order.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List subtype of {@link EncodedValue}, supporting addition and iteration.
 */
public final class EncodedValueList extends EncodedValue implements Iterable<EncodedValue> {
    private final ArrayList<EncodedValue> elements = new ArrayList<>();

    public final void add(EncodedValue encodedValue) {
        this.elements.add(encodedValue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type, including a plain EncodedValue, is unequal; lists match only when their
        // elements are equal pairwise in order, so [a, b] differs from [b, a].
        if (!(obj instanceof EncodedValueList) || !((EncodedValueList) obj).elements.equals(this.elements)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the list's hash, so equal lists hash alike, as equals requires.
        return this.elements.hashCode();
    }

    @Override
    public final Iterator<EncodedValue> iterator() {
        return this.elements.iterator();
    }
}
