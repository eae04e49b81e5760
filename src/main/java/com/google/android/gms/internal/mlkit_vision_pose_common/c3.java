/*
 * Singleton ObjectEncoder for j6_2 objects, exposed as the static field a behind a private
 * constructor. The static block describes its only field, useCases, through
 * FieldDescriptor.builder and a g0_2 given field number 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class c3 implements ObjectEncoder {
    static final c3 a = new c3();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("useCases");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private c3() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        j6_2 message = (j6_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
