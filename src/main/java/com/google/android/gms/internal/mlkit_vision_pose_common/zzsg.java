/*
 * Lists hardware configurations with int codes and maps each code back to its constant.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public enum zzsg implements i0_2 {
    HARDWARE_CONFIG_UNKNOWN(0),
    HARDWARE_CONFIG_CPU(1),
    HARDWARE_CONFIG_CPU_GPU(2);
    
    private final int zze;

    private zzsg(int i) {
        this.zze = i;
    }

    /**
     * Searches linearly; a code that matches nothing, such as 7, gives HARDWARE_CONFIG_UNKNOWN
     * rather than null.
     */
    public static zzsg zzb(int i) {
        for (zzsg hardwareConfig : values()) {
            if (hardwareConfig.zze == i) {
                return hardwareConfig;
            }
        }
        return HARDWARE_CONFIG_UNKNOWN;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
