/*
 * Singleton ObjectEncoder for l7_2 objects, held in the static field a behind a private
 * constructor. Its static block describes one field, errorCode, with FieldDescriptor.builder and a
 * g0_2 given field number 1. encode casts its two arguments to l7_2 and ObjectEncoderContext
 * first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class b4_2 implements ObjectEncoder {
    static final b4_2 a = new b4_2();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private b4_2() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        l7_2 message = (l7_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
