package checks

/**
 * Its check never throws and changes nothing, whatever condition is passed.
 */
object Preconditions {
  /**
   * Accepts a condition and ignores it; no check is performed.
   */
  fun check(condition: Boolean) {
  }
}
