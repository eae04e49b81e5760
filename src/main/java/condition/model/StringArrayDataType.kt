/*
 * Applies one string test across a list of StringDataType items under an ArrayFilterType: ANY_OF
 * returns true at the first item that passes, ALL_OF returns false at the first that fails. Each
 * item tests its normalized value, while the expected text is passed on unchanged.
 */
package condition.model

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

class StringArrayDataType(val values: List<StringDataType>) {

    /**
     * For items whose normalized values are "ab" and "cd" and prefix "a", ANY_OF returns true at
     * "ab" and ALL_OF returns false at "cd".
     */
    fun startsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        for (item in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.startsWith(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.startsWith(expectedValues).not()) {
                        return false
                    }
                }
            }
        }
        // Only ALL_OF with no failing item gets true here; ANY_OF with no match gets false, and an
        // empty list gives those same results.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun endsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        for (item in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.endsWith(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.endsWith(expectedValues).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun equalsValue(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        for (item in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.equalsValue(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.equalsValue(expectedValues).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * Each item runs Kotlin's default, exact-case contains on its normalized value.
     */
    fun contains(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        for (item in values) {
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (item.contains(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (item.contains(expectedValues).not()) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
