/*
 * Throttles usage telemetry: c wraps four numbers in a single MethodInvocation inside a
 * TelemetryData and passes it to the client that H3.n_2 builds for the "mlkit:vision" name. The
 * AtomicLong holds a SystemClock.elapsedRealtime stamp, which counts from boot and ignores
 * wall-clock changes. That stamp is set only in the callback registered on the send's result, not
 * when the send starts.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ha_2 {
    private final AtomicLong b;
    private final H3.o_2 a;

    ha_2(Context context, String packageName) {
        this.b = new AtomicLong(-1);
        this.a = H3.n_2.b(context, H3.p_2.a().b("mlkit:vision").a());
    }

    public static ha_2 a(Context context) {
        return new ha_2(context, "mlkit:vision");
    }

    public final synchronized void c(int apiId, int elapsedTime, long downloadDurationInMillis, long inferenceLatencyInMillis) {
        long currentTimeInMillis = SystemClock.elapsedRealtime();
        // Only logs when no time is recorded yet or more than 30 minutes have passed since it.
        if (this.b.get() == -1 || currentTimeInMillis - this.b.get() > TimeUnit.MINUTES.toMillis(30)) {
            TelemetryData data = new TelemetryData(0, Arrays.asList(new MethodInvocation[]{new MethodInvocation(apiId, elapsedTime, 0, downloadDurationInMillis, inferenceLatencyInMillis, null, null, 0, -1)}));
            this.a.a(data).c(e -> this.b.set(currentTimeInMillis));
        }
    }
}
