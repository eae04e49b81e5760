/*
 * Supplies a single k5.c_2 encoder for EmptyPlaceholderC. At class load it builds six descriptors,
 * appName, sessionId, startZoomLevel, endZoomLevel, durationMs and predictedArea, tagged 1 to 6 in
 * that order.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link EmptyPlaceholderC}.
 *
 */
final class SessionInfoEncoder implements k5.c_2 {
    /**
     * Sole instance, since the private constructor stops other code from creating one.
     */
    static final SessionInfoEncoder INSTANCE = new SessionInfoEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        // Every field repeats one recipe: a descriptor is created from the field name, a fresh
        // ProtoFieldBuilder gets the tag, and its built result is passed to that descriptor
        // builder.
        k5.b_2.b_3 appNameDescriptor = k5.b_2.a("appName");
        ProtoFieldBuilder appNameTag = new ProtoFieldBuilder();
        appNameTag.setTag(1);
        appNameDescriptor.b(appNameTag.build()).a();
        k5.b_2.b_3 sessionIdDescriptor = k5.b_2.a("sessionId");
        ProtoFieldBuilder sessionIdTag = new ProtoFieldBuilder();
        sessionIdTag.setTag(2);
        sessionIdDescriptor.b(sessionIdTag.build()).a();
        k5.b_2.b_3 startZoomLevelDescriptor = k5.b_2.a("startZoomLevel");
        ProtoFieldBuilder startZoomLevelTag = new ProtoFieldBuilder();
        startZoomLevelTag.setTag(3);
        startZoomLevelDescriptor.b(startZoomLevelTag.build()).a();
        k5.b_2.b_3 endZoomLevelDescriptor = k5.b_2.a("endZoomLevel");
        ProtoFieldBuilder endZoomLevelTag = new ProtoFieldBuilder();
        endZoomLevelTag.setTag(4);
        endZoomLevelDescriptor.b(endZoomLevelTag.build()).a();
        // durationMs is tag 5 here but tag 1 in ErrorStatsEncoder and tag 2 in
        // ErrorDurationEncoder2, so each message numbers its fields on its own.
        k5.b_2.b_3 durationMsDescriptor = k5.b_2.a("durationMs");
        ProtoFieldBuilder durationMsTag = new ProtoFieldBuilder();
        durationMsTag.setTag(5);
        durationMsDescriptor.b(durationMsTag.build()).a();
        k5.b_2.b_3 predictedAreaDescriptor = k5.b_2.a("predictedArea");
        ProtoFieldBuilder predictedAreaTag = new ProtoFieldBuilder();
        predictedAreaTag.setTag(6);
        predictedAreaDescriptor.b(predictedAreaTag.build()).a();
    }

    private SessionInfoEncoder() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        EmptyPlaceholderC emptyPlaceholderC = (EmptyPlaceholderC) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
