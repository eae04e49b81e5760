/*
 * Holds one shared k5.c_2 encoder for ParamsEvent. At class load it builds descriptors for
 * errorCode, imageInfo, isColdCall and params with tags 1 to 4.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link ParamsEvent}.
 *
 */
final class ParamsEventEncoder implements k5.c_2 {
    /**
     * Sole instance; the constructor is private.
     */
    static final ParamsEventEncoder INSTANCE = new ParamsEventEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        // For each field, a descriptor is created by name and a new ProtoFieldBuilder is given the
        // tag, then built and handed to that descriptor builder.
        k5.b_2.b_3 errorCodeDescriptor = k5.b_2.a("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.setTag(1);
        errorCodeDescriptor.b(errorCodeTag.build()).a();
        k5.b_2.b_3 imageInfoDescriptor = k5.b_2.a("imageInfo");
        ProtoFieldBuilder imageInfoTag = new ProtoFieldBuilder();
        imageInfoTag.setTag(2);
        imageInfoDescriptor.b(imageInfoTag.build()).a();
        // isColdCall is tag 3 here, while ImageDetectionEventEncoder numbers it 2.
        k5.b_2.b_3 isColdCallDescriptor = k5.b_2.a("isColdCall");
        ProtoFieldBuilder isColdCallTag = new ProtoFieldBuilder();
        isColdCallTag.setTag(3);
        isColdCallDescriptor.b(isColdCallTag.build()).a();
        k5.b_2.b_3 paramsDescriptor = k5.b_2.a("params");
        ProtoFieldBuilder paramsTag = new ProtoFieldBuilder();
        paramsTag.setTag(4);
        paramsDescriptor.b(paramsTag.build()).a();
    }

    private ParamsEventEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        ParamsEvent paramsEvent = (ParamsEvent) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
