/*
 * Throwing helpers; only throwIllegalStateVoid returns Nothing, so callers can use it as an
 * expression.
 */
package precondition

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

fun throwIllegalStateVoid(message: String): Nothing {
    throw IllegalStateException(message)
}
