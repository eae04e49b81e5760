/*
 * Exception subtype of zzxm that only forwards a message and optional cause.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

class Da extends zzxm {
    public Da(String message) {
        super(message);
    }

    public Da(String message, Throwable cause) {
        super(message, cause);
    }
}
