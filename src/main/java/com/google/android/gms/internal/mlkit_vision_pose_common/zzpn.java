/*
 * Lists four type kinds, each with a fixed int code from 0 to 3 that zza returns.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzpn implements i0_2 {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);
    
    private final int zzf;

    private zzpn(int i) {
        this.zzf = i;
    }

    @Override
    public final int zza() {
        return this.zzf;
    }
}
