/*
 * Iterator over a c_2 wrapper's collection that checks, on each hasNext and next, that the wrapper
 * still holds the collection it saw when the iterator was created. Removing through it also
 * updates the wrapper's owner and lets the wrapper drop its key once the collection is empty.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

class b_2 implements Iterator {
    final c_2 d;
    final Collection c;
    final Iterator a;

    b_2(c_2 wrapper, Iterator iterator) {
        this.d = wrapper;
        c = wrapper.c;
        a = iterator;
    }

    // Fails when the wrapped collection was replaced after this iterator was created.
    final void a() {
        d.zzb();
        if (d.c != c) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        a();
        return a.hasNext();
    }

    @Override
    public final Object next() {
        a();
        return a.next();
    }

    @Override
    public final void remove() {
        a.remove();
        f_2 owner = d.f;
        // Lowers the owner's zzd value by one through zzj, matching the single element just
        // removed.
        f_2.zzj(owner, f_2.zzd(owner) - 1);
        d.h();
    }

    b_2(c_2 wrapper) {
        this.d = wrapper;
        c = wrapper.c;
        // A List is walked with its listIterator, and any other collection with its plain
        // iterator.
        a = c instanceof List ? ((List) c).listIterator() : c.iterator();
    }
}
