/*
 * Wraps a Double and compares it with plain operators, so a NaN value fails every check.
 */
package condition.model

class NumberDataType(val value: Double) {

    fun isEqualTo(expected: Double): Boolean {
        return value == expected
    }

    fun isGreaterThan(expected: Double): Boolean {
        return value > expected
    }

    fun isInRange(lowerRange: Double, upperRange: Double): Boolean {
        // Lower bound included, upper excluded: with 1 and 5, a value of 1 passes and 5 fails.
        return isGreaterThan(lowerRange) && isLessThan(upperRange) || isEqualTo(lowerRange)
    }

    fun isLessThan(expected: Double): Boolean {
        return value < expected
    }
}
