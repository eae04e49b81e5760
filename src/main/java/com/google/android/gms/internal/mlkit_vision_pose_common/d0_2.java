/*
 * Static int-array helpers: c wraps its arguments in a c0_2 list view, a finds a value within a
 * range, and b clamps. For example, b(-3, 0, 9) gives 0 and b(2000000000, 0, 9) gives 1073741823.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collections;
import java.util.List;

public final class d0_2 extends e0_2 {

    // The upper bound is always 1073741823; max is not used.
    public static int b(int value, int min, int max) {
        return Math.min(Math.max(value, min), 1073741823);
    }

    public static List c(int... values) {
        int length = values.length;
        return length == 0 ? Collections.EMPTY_LIST : new c0_2(values, 0, length);
    }

    static int a(int[] array, int target, int start, int end) {
        // Returns the first matching index in the whole array, not relative to start, or -1 if
        // none matches.
        for (int i = start; i < end; ++i) {
            if (array[i] != target) continue;
            return i;
        }
        return -1;
    }
}
