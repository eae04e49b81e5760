/*
 * Tests a string, passed through b_2.b with its case flag, against expected text by prefix,
 * suffix, equality or substring.
 */
package condition.model

import com.moengage.condition.evaluator.internal.b_2

/**
 * Use this class to match the string
 */
data class StringDataType(
    private val value: String,
    private val isCaseSensitive: Boolean,
) {

    fun startsWith(expected: String): Boolean {
        return this.normalizedValue.startsWith(expected)
    }

    fun endsWith(expected: String): Boolean {
        return this.normalizedValue.endsWith(expected)
    }

    /**
     * Recomputed on every access; only the stored value is transformed, and expected is compared
     * as given.
     */
    val normalizedValue: String
        get() = b_2.b(this.value, isCaseSensitive)

    fun equalsValue(expected: String): Boolean {
        return this.normalizedValue == expected
    }

    fun contains(expected: String): Boolean {
        return this.normalizedValue.contains(expected)
    }
}
