/*
 * Supplies one shared encoder for DetectorEvent values under the k5.c_2 interface. When the class
 * loads, it builds descriptors for detectorOptions, eventType and errorCode, carrying proto tags
 * 1, 2 and 3.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link DetectorEvent}.
 *
 */
final class DetectorEventEncoder2 implements k5.c_2 {
    /**
     * The only instance, since the constructor is private; callers use this object rather than
     * creating their own.
     */
    static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    // Builds the field descriptors; the results are not kept.
    static {
        // Pattern repeated for every field: create a descriptor from the field name, set the tag
        // on a fresh ProtoFieldBuilder, then hand the built tag to the descriptor builder.
        k5.b_2.b_3 detectorOptionsDescriptor = k5.b_2.a("detectorOptions");
        ProtoFieldBuilder detectorOptionsTag = new ProtoFieldBuilder();
        detectorOptionsTag.setTag(1);
        detectorOptionsDescriptor.b(detectorOptionsTag.build()).a();
        k5.b_2.b_3 eventTypeDescriptor = k5.b_2.a("eventType");
        ProtoFieldBuilder eventTypeTag = new ProtoFieldBuilder();
        eventTypeTag.setTag(2);
        eventTypeDescriptor.b(eventTypeTag.build()).a();
        k5.b_2.b_3 errorCodeDescriptor = k5.b_2.a("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.setTag(3);
        errorCodeDescriptor.b(errorCodeTag.build()).a();
    }

    private DetectorEventEncoder2() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        DetectorEvent detectorEvent = (DetectorEvent) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
