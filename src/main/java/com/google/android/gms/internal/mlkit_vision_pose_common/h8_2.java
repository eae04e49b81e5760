/*
 * Holds five final fields copied once from an f8_2 builder through its static accessors, each
 * exposed by a getter tagged with a j0_2 number from 1 to 5. Equality and hashing both run over
 * all five fields through H3.i_2, so two instances match only when every field does.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class h8_2 {
    private final zzsf a;
    private final zzsh b;
    private final zzsh c;
    private final zzbd d;
    private final zzsi e;

    h8_2(f8_2 builder, g8_2 marker) {
        this.a = f8_2.g(builder);
        this.b = f8_2.i(builder);
        this.c = f8_2.h(builder);
        this.d = f8_2.a(builder);
        this.e = f8_2.j(builder);
    }

    @j0_2(zza = 4)
    public final zzbd a() {
        return this.d;
    }

    @j0_2(zza = 1)
    public final zzsf b() {
        return this.a;
    }

    /**
     * Getter names and tag numbers do not follow field order: field b is tagged 2 through d(),
     * field c is tagged 3 through c(), and field d is tagged 4 through a().
     */
    @j0_2(zza = 3)
    public final zzsh c() {
        return this.c;
    }

    @j0_2(zza = 2)
    public final zzsh d() {
        return this.b;
    }

    @j0_2(zza = 5)
    public final zzsi e() {
        return this.e;
    }

    @Override
    public final boolean equals(Object another) {
        if (another == this) {
            return true;
        }
        if (!(another instanceof h8_2)) {
            return false;
        }
        h8_2 other = (h8_2) another;
        if (H3.i_2.b(this.a, other.a) && H3.i_2.b(this.b, other.b) && H3.i_2.b(this.c, other.c) && H3.i_2.b(this.d, other.d) && H3.i_2.b(this.e, other.e)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return H3.i_2.c(this.a, this.b, this.c, this.d, this.e);
    }
}
