/*
 * Has no fields. Its equals and hashCode override Object's and never return normally.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class c1_2 {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
