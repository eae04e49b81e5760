package lazyinit

/**
 * Lazy values: the initializer runs once, on first read of value, with the default
 * (synchronized) thread safety of kotlin.lazy.
 */
object LazyFactory {

    fun <T> create(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> of(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
