/*
 * Compares two nullable primitive arrays element by element with Kotlin's contentEquals: two nulls
 * are equal, while null against an array is not.
 */
package arrayutil

internal object PrimitiveArrayEquality {
    fun shortArrayEquals(lhs: ShortArray?, rhs: ShortArray?) = lhs.contentEquals(rhs)
    fun intArrayEquals(lhs: IntArray?, rhs: IntArray?) = lhs.contentEquals(rhs)
    fun byteArrayEquals(lhs: ByteArray?, rhs: ByteArray?) = lhs.contentEquals(rhs)
    fun longArrayEquals(lhs: LongArray?, rhs: LongArray?) = lhs.contentEquals(rhs)
}
