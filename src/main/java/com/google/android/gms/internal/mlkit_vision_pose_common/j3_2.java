/*
 * Single shared k5.c_2 implementation for s6_2 values; a is its only instance, since the
 * constructor is private.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class j3_2 implements k5.c_2 {
    static final j3_2 a = new j3_2();

    private j3_2() {
    }

    static {
        // Numbers follow declaration order: options gets 1, eventType 2 and errorCode 3, each
        // through its own g0_2.
        k5.b_2.b_3 builder = k5.b_2.a("options");
        g0_2 protoField3 = new g0_2();
        protoField3.a(1);
        builder.b(protoField3.b()).a();
        k5.b_2.b_3 builder2 = k5.b_2.a("eventType");
        g0_2 protoField5 = new g0_2();
        protoField5.a(2);
        builder2.b(protoField5.b()).a();
        k5.b_2.b_3 builder3 = k5.b_2.a("errorCode");
        g0_2 protoField7 = new g0_2();
        protoField7.a(3);
        builder3.b(protoField7.b()).a();
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        s6_2 event = (s6_2) obj;
        k5.d_2 encoderContext = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
