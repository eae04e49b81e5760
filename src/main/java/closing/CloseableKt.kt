/*
 * Closes the receiver if it is non-null; when a cause is given, a failure while closing is added
 * to that cause as suppressed instead of being thrown.
 */
package closing

fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
