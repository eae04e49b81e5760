/*
 * Fixed-size List view over the slice of an int array from zzb inclusive to zzc exclusive. get
 * boxes an element and set unboxes into the shared array, so writes go straight through to the
 * array and to any other view over it. Adding and removing come from AbstractList and are not
 * supported. A view is never built empty: d0_2.c and subList return Collections.EMPTY_LIST
 * instead.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

final class c0_2 extends AbstractList implements RandomAccess, Serializable {
    final int[] zza;
    final int zzb;
    final int zzc;

    c0_2(int[] array, int start, int end) {
        zza = array;
        zzb = start;
        zzc = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Any non-Integer argument, null included, gives false without a search.
        return (obj instanceof Integer) && d0_2.a(zza, ((Integer) obj).intValue(), zzb, zzc) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // For any other kind of list, AbstractList compares element by element.
        if (!(obj instanceof c0_2)) {
            return super.equals(obj);
        }
        c0_2 other = (c0_2) obj;
        int size = zzc - zzb;
        if (other.zzc - other.zzb != size) {
            return false;
        }
        // Compares by offset, so slices of different arrays at different start points can be
        // equal: [1, 2] at indices 3 to 5 of one array equals [1, 2] at 0 to 2 of another.
        for (int i = 0; i < size; i++) {
            if (zza[zzb + i] != other.zza[other.zzb + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        Y6_2.a(i, zzc - zzb, "index");
        return zza[zzb + i];
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = zzb; i < zzc; i++) {
            // Uses the same formula as List.hashCode, since an Integer's hash is its value, so
            // equal lists of any kind hash alike: [1, 2] gives (31*1+1)*31+2 = 994.
            hash = (hash * 31) + zza[i];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int index = d0_2.a(zza, (Integer) obj, zzb, zzc);
            if (index >= 0) {
                // d0_2.a returns an index into the whole array, so the start is subtracted: a 7 at
                // array index 5 in a view starting at 3 gives 2.
                return index - zzb;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Always false, which holds only because no empty c0_2 is ever created.
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            int value = (Integer) obj;
            // Scans backward from the last element, so the highest matching position wins.
            for (int i = zzc - 1; i >= zzb; i--) {
                if (zza[i] == value) {
                    return i - zzb;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(int i, Object object) {
        int size = zzc - zzb;
        Integer integer = (Integer) object;
        Y6_2.a(i, size, "index");
        int index = zzb + i;
        int previous = zza[index];
        // getClass throws NullPointerException for a null value before the array is touched.
        integer.getClass();
        zza[index] = integer;
        return previous;
    }

    @Override
    public final int size() {
        return zzc - zzb;
    }

    @Override
    public final List subList(int from, int to) {
        Y6_2.c(from, to, zzc - zzb);
        if (from == to) {
            return Collections.EMPTY_LIST;
        }
        // The new view shares the array, offset by this view's start: subList(1, 3) of a view
        // starting at 4 covers array indices 5 and 6.
        return new c0_2(zza, zzb + from, zzb + to);
    }

    @Override
    public final String toString() {
        int size = zzc - zzb;
        // The capacity guesses five characters per element.
        StringBuilder stringBuilder = new StringBuilder(size * 5);
        stringBuilder.append('[');
        // The first element is written without a separator. This read needs at least one element,
        // which the never-empty rule guarantees.
        stringBuilder.append(zza[zzb]);
        int i = zzb + 1;
        while (i < zzc) {
            stringBuilder.append(", ");
            stringBuilder.append(zza[i]);
            i++;
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
