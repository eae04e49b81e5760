/*
 * Holds the one string copied from an h9_2 builder when h9_2.b() constructs it.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class j9_2 {
    private final String a;

    j9_2(h9_2 builder, i9 configuration) {
        this.a = h9_2.c(builder);
    }

    @j0_2(zza = 1)
    public final String a() {
        return this.a;
    }
}
