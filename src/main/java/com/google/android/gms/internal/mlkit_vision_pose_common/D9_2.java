/*
 * Builds acceleration analytics events and sends them through a logger named "acceleration" with
 * the type PIPELINE_ACCELERATION_ANALYTICS. The constructor captures device fields from Build and
 * four option values once per instance. Before each event is sent, e() creates a base event from a
 * timestamp, the device info, a GPU info cache and the options. The GPU info cache is static and
 * filled lazily under a lock. The three interface methods c, b and a add error, benchmark or
 * infrastructure details to that base event. Each then passes the event to g, which can attach
 * pipeline options.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.os.Build;
import android.os.SystemClock;

import com.google.mlkit.acceleration.internal.AccelerationInfraException;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.TimeoutException;

public final class D9_2 implements com.google.mlkit.acceleration.internal.b_2 {
    /**
     * Logger obtained from qa_2 under the name "acceleration"; g is the only place that sends
     * through it.
     */
    private final fa_2 a;
    private final Y8_2 b;
    private final m9 c;

    public static D9_2 d(com.google.mlkit.acceleration.internal.i_2 optionsSizes, t6.b_2 options) {
        return new D9_2(optionsSizes, options);
    }

    /**
     * Both values are built once here and reused by every event this instance creates, so later
     * changes to Build or to the options object are not reflected.
     */
    private D9_2(com.google.mlkit.acceleration.internal.i_2 optionsSizes, t6.b_2 options) {
        this.a = qa_2.b("acceleration");
        V8_2 deviceInfoBuilder = new V8_2();
        deviceInfoBuilder.h(Build.VERSION.SDK_INT);
        deviceInfoBuilder.f(Build.ID);
        deviceInfoBuilder.a(Build.BRAND);
        deviceInfoBuilder.b(Build.DEVICE);
        deviceInfoBuilder.c(Build.HARDWARE);
        deviceInfoBuilder.d(Build.MANUFACTURER);
        deviceInfoBuilder.e(Build.MODEL);
        deviceInfoBuilder.g(Build.PRODUCT);
        this.b = deviceInfoBuilder.i();
        k9_2 commonOptionsBuilder = new k9_2();
        commonOptionsBuilder.d(optionsSizes.e());
        commonOptionsBuilder.c(optionsSizes.d());
        commonOptionsBuilder.a(optionsSizes.b());
        commonOptionsBuilder.b(optionsSizes.c());
        this.c = commonOptionsBuilder.e();
    }

    /**
     * Lock guarding the static cache e below; because both are static, the first instance to reach
     * e() fills the cache for every instance.
     */
    private static final Object d = new Object();
    private static b9_2 e;

    /**
     * Creates the shared part of every event: timestamp, device info b, cached GPU info and
     * options c. Callers then set the event type and details before passing it to g.
     */
    private synchronized n9_2 e() {
        n9_2 event = new n9_2();
        // Converts nanoseconds since boot to microseconds; for example 5,000,000,000 ns becomes
        // 5,000,000.
        event.o(SystemClock.elapsedRealtimeNanos() / (long) 1000);
        event.j(this.b);

        b9_2 gpuInfo;
        synchronized (d) {
            // System info is queried at most once per process; after a success or a failure the
            // cache is non-null and later calls skip this block.
            if (D9_2.e == null) {
                Throwable variableThrownInTry = null;
                try {
                    r1_2 systemInfo = S1_2.a();
                    Z8_2 gpuInfoBuilder = new Z8_2();
                    gpuInfoBuilder.b(systemInfo.d());
                    gpuInfoBuilder.a(systemInfo.c());
                    gpuInfoBuilder.c(systemInfo.e());
                    D9_2.e = gpuInfoBuilder.d();
                } catch (zzd ex) {
                    variableThrownInTry = ex;
                } catch (RuntimeException ex) {
                    variableThrownInTry = ex;
                }
                if (variableThrownInTry != null) {
                    // Cache an empty GPU info so the failure is reported only once.
                    D9_2.e = new Z8_2().d();
                    f("MlKitAccLogger", "Failed to get GpuInfo", variableThrownInTry);

                    // -1 remains when the failure was a RuntimeException; only zzd carries its own
                    // code through zza().
                    int errorCode = -1;
                    if (variableThrownInTry instanceof zzd) {
                        errorCode = ((zzd) variableThrownInTry).zza();
                    }

                    // This nested call re-acquires the monitor of this and of d, which Java allows
                    // for the same thread. The cache was set just above, so the nested call takes
                    // the fast path instead of recursing again.
                    n9_2 errorEvent = e();
                    errorEvent.h(zzuq.CANNOT_GET_SYSTEM_INFO);
                    c9_2 errorInfo = new c9_2();
                    errorInfo.b(zzuf.OPEN_GL);
                    errorInfo.a(errorCode);
                    errorEvent.i(zzbd.zzh(errorInfo.d()));
                    g(null, zzbd.zzh(errorEvent.r()));
                }
            }
            gpuInfo = D9_2.e;
        }

        event.l(gpuInfo);
        event.m(this.c);
        return event;
    }

    private static void f(String tag, String message, Throwable throwable) {
    }

    /**
     * When options is non-null it must be an r6.d_2, otherwise the cast throws ClassCastException.
     * Only its h() value is copied into the item. A null options sends the event with no options
     * attached.
     */
    private final void g(
            com.google.mlkit.acceleration.internal.a_2 options,
            zzbd event) {
        O6_2 teeItem = new O6_2();

        if (options != null) {
            r6.d_2 pipelineOptions = (r6.d_2) options;
            c8_2 optionsBuilder = new c8_2();
            optionsBuilder.c(pipelineOptions.h());
            teeItem.h(optionsBuilder.i());
        }
        teeItem.i(event);
        this.a.d(ia_2.e(teeItem), zzpp.PIPELINE_ACCELERATION_ANALYTICS);
    }

    @Override
    public final void c(
            com.google.mlkit.acceleration.internal.a_2 options,
            Throwable throwable) {
        f("MlKitAccLogger", "logBenchmarkPipelineError for options: ".concat(String.valueOf(options)), throwable);
        // Options must be non-null here; the string concatenation above tolerates null but this
        // dereference does not.
        String optionsName = H3.k_2.m(options.a());
        int errorCode = -1;
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof MlKitException) {
                errorCode = ((MlKitException) t).getErrorCode();
                break;
            }
            if (t instanceof TimeoutException) {
                errorCode = -2;
                break;
            }
            t = t.getCause();
        }
        n9_2 event = e();
        h9_2 modelInfo = new h9_2();
        modelInfo.a(optionsName);
        event.g(modelInfo.b());
        event.h(zzuq.PIPELINE_ERROR);
        c9_2 errorInfo = new c9_2();
        errorInfo.b(zzuf.MLKIT);
        errorInfo.a(errorCode);
        event.i(zzbd.zzh(errorInfo.d()));
        g(options, zzbd.zzh(event.r()));
    }

    @Override
    public final void b(
            com.google.mlkit.acceleration.internal.a_2 options,
            com.google.mlkit.acceleration.internal.h_2 result) {
        f("MlKitAccLogger", "logBenchmarkResult for options: " + options + ". Result=" + result, null);
        String optionsName = H3.k_2.m(options.a());
        int status = result.c();
        if (status == 0) {
            return;
        }
        n9_2 benchmarkResultEvent = e();
        h9_2 modelInfo = new h9_2();
        modelInfo.a(optionsName);
        benchmarkResultEvent.g(modelInfo.b());
        if (status == 1) {
            benchmarkResultEvent.n(zzus.COMPLETED_EVENT);
            benchmarkResultEvent.h(zzuq.SUCCESS);
            v9 metrics = new v9();
            w9_2 resultBuilder = new w9_2();
            r9 metric = new r9();
            metric.a(zzux.MEAN_ABSOLUTE_ERROR);
            metric.b(result.a());
            resultBuilder.b(zzbd.zzh(metric.d()));
            metrics.b(zzbd.zzh(resultBuilder.c()));
            benchmarkResultEvent.p(metrics.c());
            benchmarkResultEvent.k(result.b() * 1000);
        } else if (status == 2) {
            benchmarkResultEvent.n(zzus.MISSING_END_EVENT);
        }

        g(
                options,
                zzbd.zzh(benchmarkResultEvent.r()));
    }

    @Override
    public final void a(AccelerationInfraException exception) {
        f("MlKitAccLogger", "logAccelerationInfraError", exception);
        if (exception.getErrorType() == 1) {
            n9_2 event = e();
            event.h(zzuq.CANNOT_ACCESS_STORAGE);
            g(null, zzbd.zzh(event.r()));
        } else if (exception.getErrorType() == 2) {
            n9_2 event = e();
            event.h(zzuq.CANNOT_GET_SYSTEM_INFO);
            c9_2 errorInfo = new c9_2();
            errorInfo.b(zzuf.OPEN_GL);
            errorInfo.a(exception.getErrorCode());
            event.i(zzbd.zzh(errorInfo.d()));
            g(null, zzbd.zzh(event.r()));
        }
    }

}
