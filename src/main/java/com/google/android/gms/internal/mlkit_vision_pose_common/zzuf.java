/*
 * Lists four source kinds with fixed int codes 0 to 3, returned by zza.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzuf implements i0_2 {
    UNKNOWN_SOURCE(0),
    MLKIT(1),
    NNAPI(2),
    OPEN_GL(3);
    
    private final int zzf;

    private zzuf(int i) {
        this.zzf = i;
    }

    @Override
    public final int zza() {
        return this.zzf;
    }
}
