/*
 * Singleton k5.c_2 encoder for S8_2 values whose static block builds two field descriptors,
 * language as number 1 and inferenceCommonLogEvent as number 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class E5_2 implements k5.c_2 {
    static final E5_2 a = new E5_2();

    static {
        k5.b_2.b_3 languageBuilder = k5.b_2.a("language");
        g0_2 languageProto = new g0_2();
        languageProto.a(1);
        languageBuilder.b(languageProto.b()).a();
        k5.b_2.b_3 inferenceCommonLogEventBuilder = k5.b_2.a("inferenceCommonLogEvent");
        g0_2 inferenceCommonLogEventProto = new g0_2();
        inferenceCommonLogEventProto.a(2);
        inferenceCommonLogEventBuilder.b(inferenceCommonLogEventProto.b()).a();
    }

    private E5_2() {
    }

    @Override
    public final void a(Object inputRaw, Object encoderContextRaw) throws IOException {
        S8_2 value = (S8_2) inputRaw;
        k5.d_2 objectEncoderContext = (k5.d_2) encoderContextRaw;
        // Always throws a NullPointerException.
        throw null;
    }
}
