/*
 * Singleton ObjectEncoder for h1_2 objects, available as the static field a because the
 * constructor is private. The static block describes three fields in number order: logEventKey as
 * 1, eventCount as 2 and inferenceDurationStats as 3. Each is built through
 * FieldDescriptor.builder plus a g0_2 given that number. encode casts its arguments to h1_2 and
 * ObjectEncoderContext before anything else.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.encoding.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import java.io.IOException;

final class c2_2 implements ObjectEncoder {
    static final c2_2 a = new c2_2();

    static {
        g0_2 protoFieldBuilder;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(1);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("eventCount");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(2);
        builder.withProperty(protoFieldBuilder.b()).build();
        builder = FieldDescriptor.builder("inferenceDurationStats");
        protoFieldBuilder = new g0_2();
        protoFieldBuilder.a(3);
        builder.withProperty(protoFieldBuilder.b()).build();
    }

    private c2_2() {
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        h1_2 message = (h1_2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
