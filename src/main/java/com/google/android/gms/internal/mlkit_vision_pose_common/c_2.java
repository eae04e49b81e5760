/*
 * Live collection view of the values kept under one key, a, of an owner f_2, optionally nested
 * under a parent view d. Each change is forwarded to the delegate c, and the owner's zzd value is
 * then moved by the real size change through zzj. When the top-level collection goes from empty to
 * non-empty, d() puts it in the owner's map; when it becomes empty, h() removes the key. Methods
 * call zzb before touching c, which fails if a parent's collection was replaced and lets an empty
 * top-level view adopt a collection stored for its key meanwhile.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

class c_2 extends AbstractCollection {
    final Object a;
    /**
     * The live delegate. It is not final because zzb can replace it with the collection currently
     * stored under the key.
     */
    Collection c;
    final c_2 d;
    /**
     * The parent's collection as it was at construction. zzb compares against it to detect that
     * the parent was replaced.
     */
    final Collection e;
    final f_2 f;

    c_2(f_2 owner, Object key, Collection collection, c_2 parent) {
        this.f = owner;

        this.a = key;
        c = collection;
        d = parent;
        e = parent == null ? null : parent.c;
    }

    @Override
    public final boolean add(Object object) {
        zzb();
        // Emptiness is read before adding because only the change from empty to non-empty needs
        // d() to register the collection.
        boolean isEmpty = c.isEmpty();
        boolean added = c.add(object);
        if (added) {
            f_2.zzj(this.f, f_2.zzd(this.f) + 1);
            if (isEmpty) {
                d();
            }
        }
        return added;
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        // size() runs zzb first, so the change below is measured against the current delegate.
        int oldSize = this.size();
        boolean modified;
        modified = c.addAll(collection);
        if (modified) {
            int newSize = c.size();
            // Adds the real growth, not the argument's size, because a set ignores duplicates:
            // adding [x, x, y] to an empty set grows it by 2.
            f_2.zzj(this.f, f_2.zzd(this.f) + (newSize - oldSize));
            if (oldSize == 0) {
                this.d();
            }
        }
        return modified;
    }

    @Override
    public final void clear() {
        // size() runs zzb here too. An already empty view returns without calling h.
        int size = this.size();
        if (size == 0) {
            return;
        }
        this.c.clear();
        f_2.zzj(this.f, f_2.zzd(this.f) - size);
        this.h();
    }

    @Override
    public final boolean contains(Object object) {
        this.zzb();
        return this.c.contains(object);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        this.zzb();
        return this.c.containsAll(collection);
    }

    // Registers the collection in the owner's map, through the top-level ancestor.
    final void d() {
        if (this.d != null) {
            // Nested views pass the call upward, so the map only ever receives a top-level key and
            // its collection.
            this.d.d();
        } else {
            f_2.zzg(this.f).put(this.a, this.c);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        this.zzb();
        return this.c.equals(object);
    }

    // Drops the key from the owner's map once the top-level collection is empty.
    final void h() {
        if (this.d != null) {
            this.d.h();
        } else if (this.c.isEmpty()) {
            f_2.zzg(this.f).remove(this.a);
        }
    }

    @Override
    public final int hashCode() {
        this.zzb();
        return this.c.hashCode();
    }

    @Override
    public final Iterator iterator() {
        this.zzb();
        return new b_2(this);
    }

    @Override
    public final boolean remove(Object object) {
        this.zzb();
        boolean removed = this.c.remove(object);
        if (removed) {
            f_2.zzj(this.f, f_2.zzd(this.f) - 1);
            this.h();
        }
        return removed;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = this.size();
        boolean z = this.c.removeAll(collection);
        if (z) {
            int newSize = this.c.size();
            // newSize minus oldSize is zero or negative here, so removing 2 of 5 elements moves
            // the owner's value by -2.
            f_2.zzj(this.f, f_2.zzd(this.f) + (newSize - oldSize));
            this.h();
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // getClass throws NullPointerException for a null argument before anything changes, even
        // when the delegate is empty.
        collection.getClass();
        int oldSize = this.size();
        boolean z = this.c.retainAll(collection);
        if (z) {
            int newSize = this.c.size();
            f_2.zzj(this.f, f_2.zzd(this.f) + (newSize - oldSize));
            this.h();
        }
        return z;
    }

    @Override
    public final int size() {
        this.zzb();
        return this.c.size();
    }

    @Override
    public final String toString() {
        this.zzb();
        return this.c.toString();
    }

    // Checks that the parent's collection is unchanged, or picks up a collection stored for the key meanwhile.
    final void zzb() {
        Collection collection;
        if (this.d != null) {
            this.d.zzb();
            if (this.d.c != this.e) {
                throw new ConcurrentModificationException();
            }
        } else if (this.c.isEmpty() && (collection = (Collection) f_2.zzg(this.f).get(this.a)) != null) {
            this.c = collection;
        }
    }
}
