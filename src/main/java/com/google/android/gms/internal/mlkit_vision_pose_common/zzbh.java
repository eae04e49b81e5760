/*
 * Abstract Set base whose equality compares size and then containsAll, and whose hash code comes
 * from Y_2.a. Iteration goes through zzd_3. A zzbd built from toArray is cached on first request.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Iterator;
import java.util.Set;

public abstract class zzbh extends zzay implements Set {
    /**
     * Cached result of zzf, null until the first call; transient, so it is not serialized.
     */
    private transient zzbd c;

    zzbh() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj == this) {
                return true;
            }
            if ((obj instanceof Set)) {
                Set set = (Set) obj;
                try {
                    // Equal sizes plus containing every element of the other set means equal; a
                    // size mismatch falls through to false.
                    if (size() == set.size()) {
                        if (containsAll(set)) {
                            return true;
                        }
                        return false;
                    }
                } catch (NullPointerException | ClassCastException unused) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Y_2.a(this);
    }

    @Override
    public Iterator iterator() {
        return zzd_3();
    }

    @Override
    public abstract a0_2 zzd_3();

    /**
     * Built once from the current elements and reused after that, so later changes to the elements
     * are not reflected.
     */
    public final zzbd zzf() {
        zzbd list = this.c;
        if (list != null) {
            return list;
        }
        zzbd created = zzg();
        this.c = created;
        return created;
    }

    zzbd zzg() {
        Object[] array = toArray();
        int i = zzbd.zzd;
        return zzbd.zzg(array, array.length);
    }
}
