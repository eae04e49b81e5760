/*
 * Lists three performance levels with fixed int codes 0 to 2, returned by zza.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzsh implements i0_2 {
    UNKNOWN_PERFORMANCE(0),
    FAST(1),
    ACCURATE(2);
    
    private final int zze;

    private zzsh(int i) {
        this.zze = i;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
