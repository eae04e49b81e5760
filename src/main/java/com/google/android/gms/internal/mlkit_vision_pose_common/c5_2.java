/*
 * Singleton ObjectEncoder for q8_2 objects, exposed as the static field a behind a private
 * constructor. The static block describes two fields, errorCode as number 1 and
 * subjectSegmenterOptions as number 2, each through FieldDescriptor.builder and a g0_2 given that
 * number. encode first casts its arguments to q8_2 and ObjectEncoderContext.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class c5_2 implements ObjectEncoder {
    static final c5_2 a = new c5_2();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("subjectSegmenterOptions");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(2);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private c5_2() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        q8_2 message = (q8_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
