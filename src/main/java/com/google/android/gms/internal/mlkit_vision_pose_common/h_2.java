/*
 * Abstract N_2 base whose equals, hashCode and toString all delegate to the map view from zzn().
 * Both that map view and the set view from zzo() are built on first request by the subclass hooks
 * zzh and zzi, then kept in transient fields and reused.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Map;
import java.util.Set;

abstract class h_2 implements N_2 {
    private transient Set a;
    private transient Map c;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any N_2, not only h_2 subclasses, so equality rests solely on comparing the two
        // map views.
        if (!(object instanceof N_2)) {
            return false;
        }
        N_2 that = (N_2) object;
        return zzn().equals(that.zzn());
    }

    @Override
    public final int hashCode() {
        return zzn().hashCode();
    }

    @Override
    public final String toString() {
        return zzn().toString();
    }

    @Override
    public boolean zzm(Object key, Object value) {
        throw null;
    }

    // Lazily created and cached.
    @Override
    public final Map zzn() {
        Map result = this.c;
        if (result == null) {
            result = zzh();
            this.c = result;
        }
        return result;
    }

    // Lazily created and cached.
    @Override
    public final Set zzo() {
        Set result = this.a;
        if (result == null) {
            result = zzi();
            this.a = result;
        }
        return result;
    }

    abstract Map zzh();

    abstract Set zzi();
}
