/*
 * Provides one shared k5.c_2 encoder for ScoreInfo. When loaded, it builds descriptors scoreType
 * with tag 1 and score with tag 2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link ScoreInfo}.
 *
 */
final class ScoreEncoder implements k5.c_2 {
    /**
     * The only instance; the private constructor blocks others.
     */
    static final ScoreEncoder INSTANCE = new ScoreEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        // Each field is named, given its tag through a fresh ProtoFieldBuilder, and the built tag
        // is handed to the descriptor builder.
        k5.b_2.b_3 scoreTypeDescriptor = k5.b_2.a("scoreType");
        ProtoFieldBuilder scoreTypeTag = new ProtoFieldBuilder();
        scoreTypeTag.setTag(1);
        scoreTypeDescriptor.b(scoreTypeTag.build()).a();
        k5.b_2.b_3 scoreDescriptor = k5.b_2.a("score");
        ProtoFieldBuilder scoreTag = new ProtoFieldBuilder();
        scoreTag.setTag(2);
        scoreDescriptor.b(scoreTag.build()).a();
    }

    private ScoreEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        ScoreInfo scoreInfo = (ScoreInfo) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
