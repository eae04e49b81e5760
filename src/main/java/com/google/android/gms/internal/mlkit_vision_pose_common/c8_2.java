/*
 * Mutable builder for an e8_2. The setters store values and return this for chaining, i passes the
 * builder itself to the e8_2 constructor, and the static accessors read each field back from a
 * given builder. Fields that are never set stay null.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class c8_2 {
    private E6_2 a;
    private x6_2 b;
    private h8_2 c;
    private Long d;
    private Long e;
    private Long f;

    public final c8_2 c(h8_2 value) {
        this.c = value;
        return this;
    }

    public final c8_2 e(E6_2 value) {
        this.a = value;
        return this;
    }

    public final c8_2 d(x6_2 value) {
        this.b = value;
        return this;
    }

    // The sign bit is cleared so the stored value is never negative.
    public final c8_2 f(Long value) {
        // The mask unboxes the argument, so null throws NullPointerException; -1 becomes
        // 9223372036854775807 while 5 stays 5. g and h do the same.
        this.d = value & 0x7fffffffffffffffL;
        return this;
    }

    public final c8_2 g(Long value) {
        this.e = value & 0x7fffffffffffffffL;
        return this;
    }

    public final c8_2 h(Long value) {
        this.f = value & 0x7fffffffffffffffL;
        return this;
    }

    public final e8_2 i() {
        return new e8_2(this, null);
    }

    static E6_2 b(c8_2 builder) {
        return builder.a;
    }

    static x6_2 a(c8_2 builder) {
        return builder.b;
    }

    static h8_2 j(c8_2 builder) {
        return builder.c;
    }

    static Long k(c8_2 builder) {
        return builder.d;
    }

    static Long l(c8_2 builder) {
        return builder.e;
    }

    static Long m(c8_2 builder) {
        return builder.f;
    }
}
