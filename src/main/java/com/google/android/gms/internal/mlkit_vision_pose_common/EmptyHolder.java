/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class EmptyHolder {
}
