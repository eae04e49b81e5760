/*
 * Keeps up to a fixed number of reusable instances in an array used as a stack, so acquire returns
 * the most recently released one.
 */
package app.pool

open class SimpleObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {
    private val pool: Array<T?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        @Suppress("UNCHECKED_CAST")
        pool = arrayOfNulls<Any?>(maxPoolSize) as Array<T?>
    }

    /**
     * Compares by identity over occupied slots only, so equal but distinct objects may both be
     * pooled.
     */
    private operator fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        check(!contains(instance)) { "Already in the pool!" }

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        var instance: T? = null
        if (size > 0) {
            val lastPooledIndex = size - 1
            instance = pool[lastPooledIndex]
            // Clearing the slot keeps the pool from holding a reference to an instance it handed
            // out.
            pool[lastPooledIndex] = null
            size--
        }
        return instance
    }
}
