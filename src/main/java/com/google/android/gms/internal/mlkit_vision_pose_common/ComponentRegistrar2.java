/*
 * Empty class; ModelManagerFactory's constructor takes one, and PoseDetectorProvider passes null
 * for it.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ComponentRegistrar2 {
}
