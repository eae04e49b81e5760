/*
 * Single shared k5.c_2 implementation for n1_2 values, kept unique by the private constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class i2_2 implements k5.c_2 {
    static final i2_2 a = new i2_2();

    private i2_2() {
    }

    static {
        // Class loading pairs logEventKey, eventCount and inferenceDurationStats with a g0_2
        // carrying 1, 2 and 3 in turn.
        k5.b_2.b_3 builder = k5.b_2.a("logEventKey");
        g0_2 protoField3 = new g0_2();
        protoField3.a(1);
        builder.b(protoField3.b()).a();
        k5.b_2.b_3 builder2 = k5.b_2.a("eventCount");
        g0_2 protoField5 = new g0_2();
        protoField5.a(2);
        builder2.b(protoField5.b()).a();
        k5.b_2.b_3 builder3 = k5.b_2.a("inferenceDurationStats");
        g0_2 protoField7 = new g0_2();
        protoField7.a(3);
        builder3.b(protoField7.b()).a();
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        // Either cast throws ClassCastException if the caller passes a different value or context
        // type.
        n1_2 inferenceStats = (n1_2) obj;
        k5.d_2 encoderContext = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
