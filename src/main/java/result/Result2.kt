/*
 * Represents an outcome that is either a Success holding a value or a Failure holding an
 * exception, and getOrThrow returns the value or throws the stored exception. Success uses Nothing
 * as its error type and Failure uses Nothing as its value type, so through covariance each fits
 * any Result2. Both compare equal by their wrapped content.
 */
package result

@Suppress("unused")
internal sealed class Result2<out V, out E : Exception> {
    abstract fun getOrThrow(): V

    class Success<V>(val value: V) : Result2<V, Nothing>() {
        override fun getOrThrow(): V {
            return value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            // A null value hashes to 0.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "[Success: $value]"
        }
    }

    class Failure<E : Exception>(val error: E) : Result2<Nothing, E>() {
        override fun getOrThrow(): Nothing {
            throw error
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure<*>) return false
            return error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "[Failure: $error]"
        }
    }

    companion object {
        fun <E : Exception> failure(ex: E): Failure<E> {
            return Failure(ex)
        }
    }
}
