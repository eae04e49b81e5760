/*
 * Offers one shared k5.c_2 encoder for OptionsEvent. When loaded, it builds descriptors for
 * options with tag 1 and errorCode with tag 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link OptionsEvent}.
 *
 */
final class OptionsEventEncoder implements k5.c_2 {

    /**
     * Single instance, since the private constructor prevents others.
     */
    static final OptionsEventEncoder INSTANCE = new OptionsEventEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        k5.b_2.b_3 optionsDescriptor = k5.b_2.a("options");
        ProtoFieldBuilder optionsTag = new ProtoFieldBuilder();
        optionsTag.setTag(1);
        optionsDescriptor.b(optionsTag.build()).a();
        // errorCode here is tag 2, unlike tag 1 in ParamsEventEncoder and ErrorDurationEncoder2,
        // so tags are numbered per message.
        k5.b_2.b_3 errorCodeDescriptor = k5.b_2.a("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.setTag(2);
        errorCodeDescriptor.b(errorCodeTag.build()).a();
    }

    private OptionsEventEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        OptionsEvent optionsEvent = (OptionsEvent) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
