/*
 * Provides a shared k5.c_2 encoder for ErrorDuration. At class load it prepares descriptors
 * errorCode with tag 1 and durationMs with tag 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link ErrorDuration}.
 *
 */
final class ErrorDurationEncoder2 implements k5.c_2 {
    /**
     * Only instance; the private constructor below stops more from being made.
     */
    static final ErrorDurationEncoder2 INSTANCE = new ErrorDurationEncoder2();

    // Builds the field descriptors; the results are not kept.
    static {
        // Each field gets a named descriptor plus a ProtoFieldBuilder holding its tag, and the
        // built tag is passed to the descriptor builder.
        k5.b_2.b_3 errorCodeDescriptor = k5.b_2.a("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.setTag(1);
        errorCodeDescriptor.b(errorCodeTag.build()).a();
        k5.b_2.b_3 durationMsDescriptor = k5.b_2.a("durationMs");
        ProtoFieldBuilder durationMsTag = new ProtoFieldBuilder();
        durationMsTag.setTag(2);
        durationMsDescriptor.b(durationMsTag.build()).a();
    }

    private ErrorDurationEncoder2() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        ErrorDuration errorDuration = (ErrorDuration) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
