/*
 * Singleton ObjectEncoder for i6_2 objects, reached through the static field a because the
 * constructor is private. The static block describes two fields, errorCode and options, each built
 * with FieldDescriptor.builder and a g0_2 whose a call gets the field number, 1 and 2 in that
 * order.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class b3 implements ObjectEncoder {
    static final b3 a = new b3();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("options");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(2);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private b3() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        i6_2 message = (i6_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
