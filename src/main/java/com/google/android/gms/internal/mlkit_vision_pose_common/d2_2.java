/*
 * Singleton ObjectEncoder for g1_2 objects, exposed as the static field a behind a private
 * constructor. The static block describes four fields in number order: errorCode 1, imageInfo 2,
 * isColdCall 3 and detectorOptions 4. Each is built through FieldDescriptor.builder and a g0_2
 * whose a call gets that number.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class d2_2 implements ObjectEncoder {
    static final d2_2 a = new d2_2();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("imageInfo");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(2);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("isColdCall");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(3);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("detectorOptions");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(4);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private d2_2() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Both casts run first, so an argument of the wrong type fails with ClassCastException.
        g1_2 message = (g1_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
