/*
 * Lists six error metrics, each with a fixed int code from 0 to 5, where 0 means unknown; zza
 * returns the code.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzux implements i0_2 {
    UNKNOWN_METRIC(0),
    MEAN_ABSOLUTE_ERROR(1),
    MEAN_SQUARED_ERROR(2),
    ROOT_MEAN_SQUARED_ERROR(3),
    KL_DIVERGENCE(4),
    SYMMETRIC_KL_DIVERGENCE(5);
    
    private final int zzh;

    private zzux(int i) {
        this.zzh = i;
    }

    @Override
    public final int zza() {
        return this.zzh;
    }
}
