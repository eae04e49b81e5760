/*
 * Map entry that is also a node in a parent-linked structure and a circular doubly linked list,
 * with e as next and f as previous. The list links are what E0_2 walks. Field i holds the key, r
 * the value, v starts at 1 for new nodes, and p decides whether null values are allowed.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Map;

final class F0_2 implements Map.Entry {
    F0_2 c;
    F0_2 d;
    F0_2 a;
    F0_2 f;
    F0_2 e;
    final Object i;
    Object r;
    int v;
    final boolean p;

    /**
     * Header node: key is null and both links point to itself, forming an empty ring.
     */
    F0_2(boolean allowNulls) {
        this.i = null;
        this.p = allowNulls;
        this.f = this;
        this.e = this;
    }

    /**
     * Splices the new node between prev and next by updating both neighbours, so prev.e and next.f
     * point to it on return.
     */
    F0_2(boolean allowNulls, F0_2 parent, Object key, F0_2 next, F0_2 prev) {
        this.a = parent;
        this.i = key;
        this.p = allowNulls;
        this.v = 1;
        this.e = next;
        this.f = prev;
        prev.e = this;
        next.f = this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = this.i;
            if (key == null ? entry.getKey() == null : key.equals(entry.getKey())) {
                Object value = this.r;
                if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.i;
    }

    @Override
    public final Object getValue() {
        return this.r;
    }

    @Override
    public final int hashCode() {
        int keyHash = 0;
        Object key = this.i;
        if (key != null) {
            keyHash = key.hashCode();
        }
        Object value = this.r;
        int valueHash = 0;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        if (newValue != null || this.p) {
            Object oldValue = this.r;
            this.r = newValue;
            return oldValue;
        }
        throw new NullPointerException("value == null");
    }

    @Override
    public final String toString() {
        return String.valueOf(this.i) + '=' + String.valueOf(this.r);
    }
}
