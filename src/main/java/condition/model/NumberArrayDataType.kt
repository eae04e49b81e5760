/*
 * Applies one numeric comparison across a list of NumberDataType items under an ArrayFilterType.
 * ANY_OF succeeds at the first matching item, ALL_OF fails at the first non-matching one, and each
 * method repeats that same loop with a different item check.
 */
package condition.model

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

class NumberArrayDataType(val values: List<NumberDataType>) {

    /**
     * With values 3 and 5 and expected 5, ANY_OF returns true on reaching 5, while ALL_OF returns
     * false already at 3.
     */
    fun matchesEqual(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        for (item: NumberDataType in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.isEqualTo(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.isEqualTo(expected).not()) {
                        return false
                    }
                }
            }
        }
        // Reached only when no early return fired, so an empty list yields true for ALL_OF and
        // false for ANY_OF.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun matchesGreaterThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        for (item: NumberDataType in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.isGreaterThan(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.isGreaterThan(expected).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * Each item uses NumberDataType.isInRange, which includes lowerRange and excludes upperRange;
     * with range 1 to 5 and items 1 and 5, ANY_OF is true and ALL_OF false.
     */
    fun matchesInRange(
        lowerRange: Double,
        upperRange: Double,
        arrayFilterType: ArrayFilterType,
    ): Boolean {
        for (item: NumberDataType in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.isInRange(lowerRange, upperRange)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.isInRange(lowerRange, upperRange).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun matchesLessThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        for (item: NumberDataType in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.isLessThan(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.isLessThan(expected).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
