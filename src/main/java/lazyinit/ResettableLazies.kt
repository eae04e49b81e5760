package lazyinit

/** A [ResettableLazy] of [initializer], in the style of kotlin's lazy { }. */
fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = ResettableLazy(initializer)
