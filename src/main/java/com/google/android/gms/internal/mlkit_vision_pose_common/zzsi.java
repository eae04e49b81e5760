/*
 * Lists three run configurations, each with a fixed int code from 0 to 2 returned by zza.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzsi implements i0_2 {
    RUN_CONFIG_UNKNOWN(0),
    RUN_CONFIG_DEFAULT(1),
    RUN_CONFIG_CPU_GPU_OPENCL(2);
    
    private final int zze;

    private zzsi(int i) {
        this.zze = i;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
