/*
 * Empty final class with no members, state or behaviour.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class E8_2 {
}
