package util.compare

/** Null-safe comparisons for comparators: null sorts before any value. */
object ComparatorUtil {

    @JvmStatic
    fun <T : Comparable<T>> compareValues(lhs: T?, rhs: T?): Int = ComparableUtils.compareNullable(lhs, rhs)

    @JvmStatic
    fun <T : Comparable<T>> compare(lhs: T?, rhs: T?): Int = ComparableUtils.compareNullable(lhs, rhs)
}
