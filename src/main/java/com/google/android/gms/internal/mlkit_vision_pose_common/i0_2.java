/*
 * Declares a single method, zza, that returns an int; implementers choose its meaning.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public interface i0_2 {
    int zza();
}
