/*
 * Mutable builder for an e9_2 that holds a zzuf and an Integer. The setters chain by returning
 * this, d hands the builder to the e9_2 constructor, and the static c and e read the fields back.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class c9_2 {
    private zzuf a;
    private Integer b;

    public final c9_2 a(Integer value) {
        this.b = value;
        return this;
    }

    public final c9_2 b(zzuf value) {
        this.a = value;
        return this;
    }

    public final e9_2 d() {
        return new e9_2(this, null);
    }

    static zzuf c(c9_2 builder) {
        return builder.a;
    }

    static Integer e(c9_2 builder) {
        return builder.b;
    }
}
