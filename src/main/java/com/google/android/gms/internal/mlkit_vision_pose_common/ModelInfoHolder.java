/*
 * Empty class; ProcessedEvent's constructor takes one as its second parameter.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ModelInfoHolder {
}
