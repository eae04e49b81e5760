/*
 * Final class with no fields that overrides only equals and hashCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class j8 {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
