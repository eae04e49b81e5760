/*
 * Singleton k5.c_2 encoder for T8_2 values. Its static block builds descriptors language,
 * durationMs and errorCode, numbered 1, 2 and 3 through g0_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class F5_2 implements k5.c_2 {
    static final F5_2 a = new F5_2();

    static {
        k5.b_2.b_3 languageBuilder = k5.b_2.a("language");
        g0_2 languageProto = new g0_2();
        languageProto.a(1);
        languageBuilder.b(languageProto.b()).a();
        k5.b_2.b_3 durationMsBuilder = k5.b_2.a("durationMs");
        g0_2 durationMsProto = new g0_2();
        durationMsProto.a(2);
        durationMsBuilder.b(durationMsProto.b()).a();
        k5.b_2.b_3 errorCodeBuilder = k5.b_2.a("errorCode");
        g0_2 errorCodeProto = new g0_2();
        errorCodeProto.a(3);
        errorCodeBuilder.b(errorCodeProto.b()).a();
    }

    private F5_2() {
    }

    @Override
    public final void a(Object inputRaw, Object encoderContextRaw) throws IOException {
        T8_2 value = (T8_2) inputRaw;
        k5.d_2 objectEncoderContext = (k5.d_2) encoderContextRaw;
        // Always throws a NullPointerException.
        throw null;
    }
}
