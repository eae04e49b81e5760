package app.util

/** A lazy value that can be dropped and computed again (see lazyinit.ResettableLazy). */
typealias ResettableLazy<T> = lazyinit.ResettableLazy<T>

fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = lazyinit.ResettableLazy(initializer)
