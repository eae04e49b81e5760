/*
 * Makes the pool's release and acquire mutually exclusive by running each under a private lock.
 */
package app.pool

open class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : SimpleObjectPool<T>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: T) = synchronized(lock) { super.release(instance) }

    override fun acquire() = synchronized(lock) { super.acquire() }
}
