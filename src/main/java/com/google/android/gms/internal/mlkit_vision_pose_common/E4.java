/*
 * Singleton encoder for O7_2 values that implements k5.c_2. Its static block builds field
 * descriptors for maxLabels, confidenceThreshold and customLocalModelOptions, numbered 1, 2 and 3
 * through g0_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

final class E4 implements k5.c_2 {
    static final E4 a = new E4();

    static {
        // Each descriptor is built from its field name plus a g0_2 value with that field's number.
        k5.b_2.b_3 maxLabelsBuilder = k5.b_2.a("maxLabels");
        g0_2 maxLabelsProto = new g0_2();
        maxLabelsProto.a(1);
        maxLabelsBuilder.b(maxLabelsProto.b()).a();
        k5.b_2.b_3 confidenceThresholdBuilder = k5.b_2.a("confidenceThreshold");
        g0_2 confidenceThresholdProto = new g0_2();
        confidenceThresholdProto.a(2);
        confidenceThresholdBuilder.b(confidenceThresholdProto.b()).a();
        k5.b_2.b_3 customLocalModelOptionsBuilder = k5.b_2.a("customLocalModelOptions");
        g0_2 customLocalModelOptionsProto = new g0_2();
        customLocalModelOptionsProto.a(3);
        customLocalModelOptionsBuilder.b(customLocalModelOptionsProto.b()).a();
    }

    private E4() {
    }

    @Override
    public final void a(Object inputRaw, Object encoderContextRaw) throws IOException {
        O7_2 value = (O7_2) inputRaw;
        k5.d_2 objectEncoderContext = (k5.d_2) encoderContextRaw;
        // Always throws a NullPointerException.
        throw null;
    }
}
