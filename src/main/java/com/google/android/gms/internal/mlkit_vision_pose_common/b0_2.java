/*
 * Abstract base for list iterators built on a0_2 that cannot change their list: add and set always
 * throw UnsupportedOperationException, and both are final so subclasses cannot re-enable them.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.ListIterator;

public abstract class b0_2 extends a0_2 implements ListIterator {
    protected b0_2() {
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
