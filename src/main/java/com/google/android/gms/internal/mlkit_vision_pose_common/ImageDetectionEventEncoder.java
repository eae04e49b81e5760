/*
 * Offers a single shared k5.c_2 encoder for DetectionEvent. When loaded, it builds descriptors for
 * errorCode, isColdCall, imageInfo and detectorOptions with tags 1 to 4.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link DetectionEvent}.
 *
 */
final class ImageDetectionEventEncoder implements k5.c_2 {
    /**
     * Only instance; the constructor is private, so all callers share it.
     */
    static final ImageDetectionEventEncoder INSTANCE = new ImageDetectionEventEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        // Every field follows the same steps: create a descriptor by name, set the tag on a new
        // ProtoFieldBuilder, and hand the built tag to the descriptor builder.
        k5.b_2.b_3 errorCodeDescriptor = k5.b_2.a("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.setTag(1);
        errorCodeDescriptor.b(errorCodeTag.build()).a();
        k5.b_2.b_3 isColdCallDescriptor = k5.b_2.a("isColdCall");
        ProtoFieldBuilder isColdCallTag = new ProtoFieldBuilder();
        isColdCallTag.setTag(2);
        isColdCallDescriptor.b(isColdCallTag.build()).a();
        k5.b_2.b_3 imageInfoDescriptor = k5.b_2.a("imageInfo");
        ProtoFieldBuilder imageInfoTag = new ProtoFieldBuilder();
        imageInfoTag.setTag(3);
        imageInfoDescriptor.b(imageInfoTag.build()).a();
        // detectorOptions takes tag 4 here, whereas DetectorEventEncoder2 gives it tag 1, so tags
        // are per message type.
        k5.b_2.b_3 detectorOptionsDescriptor = k5.b_2.a("detectorOptions");
        ProtoFieldBuilder detectorOptionsTag = new ProtoFieldBuilder();
        detectorOptionsTag.setTag(4);
        detectorOptionsDescriptor.b(detectorOptionsTag.build()).a();
    }

    private ImageDetectionEventEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        DetectionEvent detectionEvent = (DetectionEvent) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
