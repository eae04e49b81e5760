/*
 * Annotation taking a required int zza and a zzcl zzb defaulting to zzcl.DEFAULT.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public @interface j0_2 {
    int zza();

    zzcl zzb() default zzcl.DEFAULT;
}
