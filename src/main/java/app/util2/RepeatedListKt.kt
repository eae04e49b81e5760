package app.util2

/** A new mutable list of [count] entries, each [value]. */
fun <T> repeatedList(value: T, count: Int): MutableList<T> = MutableList(count) { value }
