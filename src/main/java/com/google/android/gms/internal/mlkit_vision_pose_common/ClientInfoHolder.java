/*
 * Empty marker class, used as the type of CollectionIterator2's second constructor parameter.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ClientInfoHolder {
}
