/*
 * Pairs each logical combinator with its lowercase string form in value; it has no serialization
 * annotation.
 */
package com.moengage.condition.evaluator.internal.model

internal enum class SupportedFilterOperator(val value: String) {
    OR("or"),
    AND("and")
}
