/*
 * Mutable builder for j9_2 holding one string; a() sets it and chains, b() builds the result.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class h9_2 {
    private String a;

    static String c(h9_2 builder) {
        return builder.a;
    }

    public final h9_2 a(String name) {
        this.a = name;
        return this;
    }

    public final j9_2 b() {
        return new j9_2(this, null);
    }
}
