package app.pool

/**
 * Each element is held at most once. Release may refuse an element, and acquire returns null when
 * nothing is pooled.
 */
interface ObjectPool<T : Any> {
    /**
     * Adds a element to the pool.
     *
     * @param instance The element to release.
     * @return True if the element was added to the pool.
     *
     * @throws IllegalStateException If the element is already in the pool.
     */
    fun release(instance: T): Boolean

    /**
     * Acquires a pooled element.
     *
     * @return A element from the pool if one is available, or null if the pool is empty.
     */
    fun acquire(): T?
}
