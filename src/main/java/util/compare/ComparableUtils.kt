package util.compare

internal open class ComparableUtils {
  companion object {
    /**
     * Compares a nullable object with another nullable object.
     *
     * @param lhs The first object to compare.
     * @param rhs The second object to compare.
     * @return Returns 0 if the objects are equal, a negative number if [lhs] is less than [rhs], or a positive number if [lhs] is greater than [rhs].
     */
    @JvmStatic
    fun <T: Comparable<T>> compareNullable(lhs: T?, rhs: T?): Int {
      return when {
        // Same reference, including both null, returns 0 before either null check runs.
        lhs === rhs -> 0
        lhs == null -> -1 // Null values are always less
        rhs == null -> 1
        else -> lhs.compareTo(rhs) // Compare non-null values
      }
    }
  }
}
