/*
 * Changes the error type of a Result2: a success is rebuilt with the same value and transform is
 * never called for it, while a failure wraps the transformed error.
 */
package result

@Suppress("unused")
internal fun <V, E : Exception, E2 : Exception> Result2<V, E>.mapError(
    transform: (E) -> E2
): Result2<V, E2> {
    return when (this) {
        is Result2.Success -> Result2.Success(this.value)
        is Result2.Failure -> Result2.Failure(transform(this.error))
    }
}
