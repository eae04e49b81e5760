/*
 * Supplies a single k5.c_2 encoder for EventStats. At class load it builds descriptors for
 * logEventKey, eventCount and inferenceDurationStats with tags 1, 2 and 3.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

/**
 * Encoder for {@link EventStats}.
 *
 */
final class LogEventEncoder2 implements k5.c_2 {
    /**
     * Only instance; no other can be made because the constructor is private.
     */
    static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();

    // Builds the field descriptors; the results are not kept.
    static {
        // Each field repeats the pattern of a named descriptor and a fresh ProtoFieldBuilder
        // carrying the tag, whose built result goes into the descriptor builder.
        k5.b_2.b_3 logEventKeyDescriptor = k5.b_2.a("logEventKey");
        ProtoFieldBuilder logEventKeyTag = new ProtoFieldBuilder();
        logEventKeyTag.setTag(1);
        logEventKeyDescriptor.b(logEventKeyTag.build()).a();
        k5.b_2.b_3 eventCountDescriptor = k5.b_2.a("eventCount");
        ProtoFieldBuilder eventCountTag = new ProtoFieldBuilder();
        eventCountTag.setTag(2);
        eventCountDescriptor.b(eventCountTag.build()).a();
        k5.b_2.b_3 inferenceDurationStatsDescriptor = k5.b_2.a("inferenceDurationStats");
        ProtoFieldBuilder inferenceDurationStatsTag = new ProtoFieldBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStatsDescriptor.b(inferenceDurationStatsTag.build()).a();
    }

    private LogEventEncoder2() {
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        EventStats eventStats = (EventStats) obj;
        k5.d_2 context = (k5.d_2) objectEncoderContext;
        throw null;
    }
}
