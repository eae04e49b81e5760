package util

/** The element at [index], or [default] when the list is null or too short (or index negative). */
fun <T> List<T>?.getOrDefaultAt(index: Int, default: T?): T? =
    if (this != null && index in indices) get(index) else default
