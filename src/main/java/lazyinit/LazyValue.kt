package lazyinit

/** A value computed on first read, as LazyFactory.create returns it. */
typealias LazyValue<T> = Lazy<T>
