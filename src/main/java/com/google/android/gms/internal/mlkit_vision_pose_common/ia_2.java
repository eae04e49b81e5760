/*
 * Builds one log payload from an O6_2 event and an M8_2 setting, and reports zza as 0 when made by
 * e(). a() replaces the setting and d() passes an experiment to the event, both returning this.
 * b() writes the setting's flags, hands its record to the event and encodes the event's batch as
 * JSON or through the n0_2 encoder.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.UnsupportedEncodingException;

public final class ia_2 implements V9_2 {
    private final O6_2 a;
    private final int c;
    private M8_2 b = new M8_2();

    private ia_2(O6_2 eventProto, int code) {
        this.a = eventProto;
        Ka.a();
        this.c = code;
    }

    public static V9_2 e(O6_2 eventProto) {
        return new ia_2(eventProto, 0);
    }

    public static V9_2 f(O6_2 eventProto, int code) {
        return new ia_2(eventProto, 1);
    }

    @Override
    public final V9_2 a(M8_2 config2) {
        this.b = config2;
        return this;
    }

    @Override
    public final byte[] b(int code, boolean chargePlugged) {
        // True only for code 0: 0^1 is 1, but 1^1 is 0 and 2^1 is 3, so this flag follows the JSON
        // choice below.
        this.b.f(1 == (code ^ 1));
        this.b.e(Boolean.FALSE);
        // The record is built only after both flags are written, and reaches the event before l()
        // builds the batch.
        O8_2 record = this.b.m();
        this.a.k(record);
        try {
            Ka.a();
            // 0 selects the JSON encoding.
            if (code == 0) {
                Q6_2 batch = this.a.l();
                return new m5.d_2().j(K5_2.a).k(true).i().b(batch).getBytes("utf-8");
            }
            Q6_2 batch2 = this.a.l();
            n0_2 encoderBuilder = new n0_2();
            K5_2.a.a(encoderBuilder);
            return encoderBuilder.b().a(batch2);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    @Override
    public final String c() {
        O8_2 record = this.a.l().g();
        if (record == null) {
            return "NA";
        }
        String name = record.k();
        // A null record, null name or empty name all give "NA"; otherwise the name goes through
        // H3.k_2.m.
        if (name == null || name.isEmpty()) {
            return "NA";
        }
        return H3.k_2.m(record.k());
    }

    @Override
    public final V9_2 d(zzpp experiment) {
        this.a.g(experiment);
        return this;
    }

    @Override
    public final int zza() {
        return this.c;
    }
}
