/*
 * Singleton k5.c_2 encoder for P7 values whose static block builds descriptors options as number 1
 * and errorCode as number 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class F4_2 implements k5.c_2 {
    static final F4_2 a = new F4_2();

    static {
        k5.b_2.b_3 optionsBuilder = k5.b_2.a("options");
        g0_2 optionsProto = new g0_2();
        optionsProto.a(1);
        optionsBuilder.b(optionsProto.b()).a();
        k5.b_2.b_3 errorCodeBuilder = k5.b_2.a("errorCode");
        g0_2 errorCodeProto = new g0_2();
        errorCodeProto.a(2);
        errorCodeBuilder.b(errorCodeProto.b()).a();
    }

    private F4_2() {
    }

    @Override
    public final void a(Object inputRaw, Object encoderContextRaw) throws IOException {
        P7 value = (P7) inputRaw;
        k5.d_2 objectEncoderContext = (k5.d_2) encoderContextRaw;
        // Always throws a NullPointerException.
        throw null;
    }
}
