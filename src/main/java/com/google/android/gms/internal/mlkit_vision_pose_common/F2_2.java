/*
 * Singleton k5.c_2 encoder for N5_2 values. Its static block builds three field descriptors:
 * inferenceCommonLogEvent as number 1, options as number 2 and imageInfo as number 3. Each takes a
 * field name and a g0_2 value carrying that number.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class F2_2 implements k5.c_2 {
    static final F2_2 a = new F2_2();

    static {
        k5.b_2.b_3 inferenceCommonLogEventBuilder = k5.b_2.a("inferenceCommonLogEvent");
        g0_2 inferenceCommonLogEventProto = new g0_2();
        inferenceCommonLogEventProto.a(1);
        inferenceCommonLogEventBuilder.b(inferenceCommonLogEventProto.b()).a();
        k5.b_2.b_3 optionsBuilder = k5.b_2.a("options");
        g0_2 optionsProto = new g0_2();
        optionsProto.a(2);
        optionsBuilder.b(optionsProto.b()).a();
        k5.b_2.b_3 imageInfoBuilder = k5.b_2.a("imageInfo");
        g0_2 imageInfoProto = new g0_2();
        imageInfoProto.a(3);
        imageInfoBuilder.b(imageInfoProto.b()).a();
    }

    private F2_2() {
    }

    @Override
    public final void a(Object inputRaw, Object encoderContextRaw) throws IOException {
        N5_2 value = (N5_2) inputRaw;
        k5.d_2 objectEncoderContext = (k5.d_2) encoderContextRaw;
        // Always throws a NullPointerException.
        throw null;
    }
}
