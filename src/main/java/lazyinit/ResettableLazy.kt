package lazyinit

/**
 * A lazy value that can be dropped: the initializer runs on the first read of value, and again on
 * the first read after reset. Reads and resets are synchronized on this object.
 */
class ResettableLazy<T>(private val initializer: () -> T) : Lazy<T> {

    private var cached: Any? = Unset

    override val value: T
        get() = synchronized(this) {
            if (cached === Unset) {
                cached = initializer()
            }
            @Suppress("UNCHECKED_CAST")
            cached as T
        }

    override fun isInitialized(): Boolean = synchronized(this) { cached !== Unset }

    fun reset() {
        synchronized(this) { cached = Unset }
    }

    override fun toString(): String = if (isInitialized()) value.toString() else "ResettableLazy value not initialized yet."

    private object Unset

    companion object {
        @JvmStatic
        fun <T> create(initializer: () -> T): ResettableLazy<T> = ResettableLazy(initializer)
    }
}
