/*
 * Empty final class; h9_2 passes null for it to the j9_2 constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class i9 {
}
