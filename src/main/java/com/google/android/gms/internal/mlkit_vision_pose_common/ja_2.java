/*
 * Function whose apply returns its argument cast to byte[], unchanged; null passes through.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ja_2 implements k3.f_2 {
    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
