/*
 * Immutable value holding three strings read from a Z8_2 builder through that builder's static e,
 * f and g accessors. The getters a, b and c return them and carry j0_2 numbers 1 to 3.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class b9_2 {
    private final String a;
    private final String b;
    private final String c;

    b9_2(Z8_2 builder, a9_2 marker) {
        a = Z8_2.e(builder);
        b = Z8_2.f(builder);
        c = Z8_2.g(builder);
    }

    @j0_2(zza = 1)
    public final String a() {
        return a;
    }

    @j0_2(zza = 2)
    public final String b() {
        return b;
    }

    @j0_2(zza = 3)
    public final String c() {
        return c;
    }
}
