/*
 * Map builder that stores keys and values interleaved in array a and counts entries in b. Build()
 * hands them to V_2, which may record a duplicate key in c.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Arrays;

public final class E_2 {
    Object[] a;
    int b;
    D_2 c;

    public E_2() {
        // Eight slots hold four key-value pairs before the first resize.
        this.a = new Object[8];
        this.b = 0;
    }

    public final E_2 a(Object key, Object value) {
        int newSize = this.b + 1;
        Object[] entries = this.a;
        int currentLength = entries.length;
        int requiredLength = newSize + newSize;
        // Each entry needs two slots. Adding a fifth entry needs 10 slots, more than 8, so the
        // array grows to the size x_2.a chooses.
        if (requiredLength > currentLength) {
            int newLength = x_2.a(currentLength, requiredLength);
            this.a = Arrays.copyOf(entries, newLength);
        }
        // j_2.b checks the pair before it is written, so a rejected pair leaves the array and
        // count unchanged.
        j_2.b(key, value);
        Object[] updatedEntries = this.a;
        int i = this.b;
        int index = i + i;
        updatedEntries[index] = key;
        updatedEntries[index + 1] = value;
        this.b = i + 1;
        return this;
    }

    /**
     * Throws if a duplicate was recorded earlier, and checks c again after V_2.zzh. That call
     * receives this builder and may record a duplicate key while building.
     */
    public final zzbg b() {
        D_2 duplicate = this.c;
        if (duplicate != null) {
            throw duplicate.a();
        } else {
            V_2 map = V_2.zzh(this.b, this.a, this);
            D_2 laterDuplicate = this.c;
            if (laterDuplicate != null) {
                throw laterDuplicate.a();
            } else {
                return map;
            }
        }
    }
}
