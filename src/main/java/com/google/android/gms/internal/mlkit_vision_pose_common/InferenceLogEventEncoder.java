/*
 * Provides one shared k5.c_2 encoder for InferenceLogEvent. It prepares two descriptors at class
 * load: inferenceCommonLogEvent with tag 1 and imageInfo with tag 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link InferenceLogEvent}.
 *
 */
final class InferenceLogEventEncoder implements k5.c_2 {

    /**
     * Sole instance, since the private constructor blocks others.
     */
    static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        k5.b_2.b_3 inferenceCommonLogEventDescriptor = k5.b_2.a("inferenceCommonLogEvent");
        ProtoFieldBuilder inferenceCommonLogEventTag = new ProtoFieldBuilder();
        inferenceCommonLogEventTag.setTag(1);
        inferenceCommonLogEventDescriptor.b(inferenceCommonLogEventTag.build()).a();
        // imageInfo is tag 2 in this message but tag 3 in ImageDetectionEventEncoder, so each
        // encoder numbers its own fields.
        k5.b_2.b_3 imageInfoDescriptor = k5.b_2.a("imageInfo");
        ProtoFieldBuilder imageInfoTag = new ProtoFieldBuilder();
        imageInfoTag.setTag(2);
        imageInfoDescriptor.b(imageInfoTag.build()).a();
    }

    private InferenceLogEventEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        InferenceLogEvent inferenceLogEvent = (InferenceLogEvent) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
