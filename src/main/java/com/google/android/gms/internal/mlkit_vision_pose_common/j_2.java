/*
 * Static checks that reject a negative count with IllegalArgumentException and a null map key or
 * value with NullPointerException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

final class j_2 {
    /**
     * Example: a(-2, "size") throws "size cannot be negative but was: -2", while a(0, "size")
     * returns 0.
     */
    static int a(int size, String scale) {
        if (size >= 0) {
            return size;
        }
        throw new IllegalArgumentException(scale + " cannot be negative but was: " + size);
    }

    /**
     * The key is checked first, so when both are null the message reports the key.
     */
    static void b(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + String.valueOf(value));
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key.toString() + "=null");
        }
    }
}
