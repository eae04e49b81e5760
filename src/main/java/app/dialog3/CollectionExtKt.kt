/*
 * Returns the element at index, else the last element, or null if the collection is empty.
 */
package app.dialog3

fun <T> Collection<T>.elementAtOrLast(index: Int): T? = when {
    isEmpty() -> null
    size > index -> elementAt(index)
    else -> last()
}
