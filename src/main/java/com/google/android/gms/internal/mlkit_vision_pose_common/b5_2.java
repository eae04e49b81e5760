/*
 * Singleton ObjectEncoder for p8 objects, held in the static field a behind a private constructor.
 * Its static block describes one field, userSelectedArea, with FieldDescriptor.builder and a g0_2
 * given field number 1. encode casts its two arguments to p8 and ObjectEncoderContext first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class b5_2 implements ObjectEncoder {
    static final b5_2 a = new b5_2();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("userSelectedArea");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private b5_2() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        p8 message = (p8) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
