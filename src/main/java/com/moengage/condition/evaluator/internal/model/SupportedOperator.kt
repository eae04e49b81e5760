/*
 * Maps the camelCase operator names used in JSON to enum constants; for example, "is" decodes to
 * EQUAL_TO and "inTheLast" to IN_THE_LAST. The evaluators in this document handle only some of
 * these operators. Any operator missing from their when branches falls into the else branch, which
 * logs the operator as not supported and returns false.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class SupportedOperator {
    @SerialName("is")
    EQUAL_TO,

    @SerialName("lessThan")
    LESS_THAN,

    @SerialName("greaterThan")
    GREATER_THAN,

    @SerialName("between")
    BETWEEN,

    @SerialName("in")
    IN,

    @SerialName("exists")
    EXISTS,

    @SerialName("contains")
    CONTAINS,

    @SerialName("containsInTheFollowing")
    CONTAINS_IN_THE_FOLLOWING,

    @SerialName("startsWith")
    STARTS_WITH,

    @SerialName("startsWithInTheFollowing")
    STARTS_WITH_IN_THE_FOLLOWING,

    @SerialName("endsWith")
    ENDS_WITH,

    @SerialName("endsWithInTheFollowing")
    ENDS_WITH_IN_THE_FOLLOWING,

    @SerialName("inTheLast")
    IN_THE_LAST,

    @SerialName("inTheNext")
    IN_THE_NEXT,

    @SerialName("after")
    AFTER,

    @SerialName("before")
    BEFORE,

    @SerialName("on")
    ON,

    @SerialName("today")
    TODAY,

    @SerialName("empty")
    EMPTY,
}
