/*
 * Weak reference usable as a map key: two keys are equal when both referents are the same object,
 * and the hash comes from the referent.
 */
package app.storage

import java.lang.ref.WeakReference

class WeakKey<T>(referent: T) : WeakReference<T>(referent) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is WeakKey<*>) {
            return false;
        }
        return get() === other.get();
    }

    override fun hashCode(): Int = get()?.hashCode() ?: 0
}
