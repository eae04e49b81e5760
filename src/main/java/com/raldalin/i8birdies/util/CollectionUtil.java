package com.raldalin.i8birdies.util;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * The collection helpers under the name the app's Java screens call them by; the helpers
 * themselves (isEmpty, getOrDefault, isNullOrEmpty, sort, isEqual, ...) are CollectionUtils'.
 */
public class CollectionUtil extends CollectionUtils {

    /** The element at index, or dflt for a missing list, a null slot or an index outside it. */
    public static <T> T getItem(List<T> list, int index, T dflt) {
        return getValue(list, index, dflt);
    }

    public static <T> T get(List<T> list, int index, T dflt) {
        return getValue(list, index, dflt);
    }

    public static <T> T elementAt(List<T> list, int index, T dflt) {
        return getValue(list, index, dflt);
    }

    /** Sets the element at index, first growing the list with filler when it is too short. */
    public static <T> void setItem(List<T> list, int index, T value, T filler) {
        Preconditions.checkNotNull(list);
        Preconditions.checkArgument(index >= 0);
        while (list.size() <= index) {
            list.add(filler);
        }
        list.set(index, value);
    }

    /** A chart's data: the list must be there and hold no null entry. */
    public static <T> void validate(List<T> list) {
        Preconditions.checkNotNull(list);
        Preconditions.checkArgument(noNulls(list));
    }

    public static <T> boolean isEqual(Collection<T> collection1, Collection<T> collection2) {
        return equalsNullSafe(collection1, collection2);
    }
}
