package delegate

import lazyinit.ResettableLazy

/** A lazily computed value that reset() drops, so the next read computes it again. */
fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = lazyinit.resettableLazy(initializer)
