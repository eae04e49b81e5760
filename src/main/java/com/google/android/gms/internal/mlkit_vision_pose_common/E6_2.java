/*
 * Immutable value holder that copies seven fields from a C6_2 builder at construction: one Long,
 * one zzpo and five Booleans. All are boxed types, so any of them may be null when the builder
 * left it unset.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class E6_2 {
    private final Long a;
    private final zzpo b;
    private final Boolean c;
    private final Boolean d;
    private final Boolean e;
    private final Boolean f;
    private final Boolean g;

    E6_2(C6_2 builder, D6_2 marker) {
        this.a = C6_2.o(builder);
        this.b = C6_2.i(builder);
        this.c = C6_2.m(builder);
        this.d = C6_2.j(builder);
        this.e = C6_2.k(builder);
        this.f = C6_2.n(builder);
        this.g = C6_2.l(builder);
    }

    /**
     * Each getter carries a j0_2 number: 1, 2, 3, 4, 5, 9 and 10. Getter names do not follow field
     * order, so e() returns c (number 3) and b() returns d (number 4).
     */
    @j0_2(zza = 2)
    public final zzpo a() {
        return this.b;
    }

    @j0_2(zza = 4)
    public final Boolean b() {
        return this.d;
    }

    @j0_2(zza = 5)
    public final Boolean c() {
        return this.e;
    }

    @j0_2(zza = 10)
    public final Boolean d() {
        return this.g;
    }

    @j0_2(zza = 3)
    public final Boolean e() {
        return this.c;
    }

    @j0_2(zza = 9)
    public final Boolean f() {
        return this.f;
    }

    @j0_2(zza = 1)
    public final Long g() {
        return this.a;
    }
}
