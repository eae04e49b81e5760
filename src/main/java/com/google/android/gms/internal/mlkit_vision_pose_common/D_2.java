/*
 * Holds a key and two values that collided under it, and a() turns them into an
 * IllegalArgumentException, e.g. key k with 1 and 2 gives "Multiple entries with same key: k=1 and
 * k=2".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

final class D_2 {
    private final Object a;
    private final Object b;
    private final Object c;

    D_2(Object key, Object firstValue, Object secondValue) {
        this.a = key;
        this.b = firstValue;
        this.c = secondValue;
    }

    final IllegalArgumentException a() {
        Object key = this.a;
        Object firstValue = this.b;
        Object secondValue = this.c;

        return new IllegalArgumentException("Multiple entries with same " + "key: " + key + "=" + firstValue + " and " + key + "=" + secondValue);
    }
}
