/*
 * Offers a factory for an i_2 subclass whose collections are ArrayLists with room for three
 * elements.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.ArrayList;
import java.util.Collection;

public final class zzah extends i_2 {
    @Override
    final Collection zza() {
        return new ArrayList(3);
    }

    /**
     * Private, so instances come only from zzp.
     */
    private zzah() {
        super(new t_2(12));
    }

    public static zzah zzp() {
        return new zzah();
    }
}
