/*
 * Maps JSON data type names to enum constants. The names differ from the constants in places:
 * "datetime" decodes to DATE, "bool" to BOOL and "array_string" to ARRAY_STRING.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class SupportedDataType {
    @SerialName(value = "string")
    STRING,

    @SerialName(value = "double")
    DOUBLE,

    @SerialName(value = "bool")
    BOOL,

    @SerialName(value = "datetime")
    DATE,

    @SerialName(value = "array_string")
    ARRAY_STRING,

    @SerialName(value = "array_double")
    ARRAY_DOUBLE
}
