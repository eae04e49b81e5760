/*
 * Lists three modes with fixed int codes 0 to 2, exposed through zza.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzsf implements i0_2 {
    INVALID_MODE(0),
    STREAM(1),
    SINGLE_IMAGE(2);
    
    private final int zze;

    private zzsf(int i) {
        this.zze = i;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
