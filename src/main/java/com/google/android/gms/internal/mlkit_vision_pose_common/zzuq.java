/*
 * Lists five result statuses, with SUCCESS at 1 and errors at 2 to 4, exposed through zza.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzuq implements i0_2 {
    UNKNOWN(0),
    SUCCESS(1),
    PIPELINE_ERROR(2),
    CANNOT_ACCESS_STORAGE(3),
    CANNOT_GET_SYSTEM_INFO(4);
    
    private final int zzg;

    private zzuq(int i) {
        this.zzg = i;
    }

    @Override
    public final int zza() {
        return this.zzg;
    }
}
