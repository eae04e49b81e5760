/*
 * Overrides only equals and hashCode, and both bodies execute throw null, raising
 * NullPointerException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class F1_2 {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
