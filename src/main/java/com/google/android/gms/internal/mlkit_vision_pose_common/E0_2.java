/*
 * Base iterator over the linked entries of a zzdo map. It starts at the node after the header zzd
 * and stops when it wraps back to that header. It snapshots the map's zzc counter, so changes made
 * outside this iterator cause ConcurrentModificationException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class E0_2 implements Iterator {
    final zzdo e;
    F0_2 a;
    F0_2 c;
    int d;

    E0_2(zzdo map) {
        this.e = map;
        this.a = map.zzd.e;
        this.c = null;
        this.d = map.zzc;
    }

    @Override
    public final boolean hasNext() {
        return this.a != this.e.zzd;
    }

    /**
     * Returns the next node and records it as the last returned one. The end check comes before
     * the counter check, so an exhausted iterator reports NoSuchElementException first.
     */
    final F0_2 a() {
        zzdo map = this.e;
        F0_2 result = this.a;
        if (result == map.zzd) {
            throw new NoSuchElementException();
        } else if (map.zzc != this.d) {
            throw new ConcurrentModificationException();
        } else {
            this.a = result.e;
            this.c = result;
            return result;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        F0_2 lastNode = this.c;
        if (lastNode != null) {
            zzdo map = this.e;
            map.zze(lastNode, true);
            this.c = null;
            this.d = map.zzc;
            return;
        }
        throw new IllegalStateException();
    }
}
