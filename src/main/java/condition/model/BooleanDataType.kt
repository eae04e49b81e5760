/*
 * Holds a boolean and checks it for exact equality with an expected value.
 */
package condition.model

class BooleanDataType(private val value: Boolean) {

    fun matchesValue(expected: Boolean): Boolean {
        return value == expected
    }
}
