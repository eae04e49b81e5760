/*
 * Decodes a JSON element with the given deserializer through a Json instance configured anew on
 * each call, and lowercases strings unless case-sensitive matching is requested.
 */
package com.moengage.condition.evaluator.internal

import kotlinx.serialization.b_2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal fun <T> decodeValue(serializer: b_2<T>,value : JsonElement): T {
    val format = Json {
        e(true)
        d(false)
    }
    return format.decodeFromJsonElement(serializer,value)
}

internal fun normalizeCase(value : String,isCaseSensitive: Boolean) = if(isCaseSensitive) value else value.lowercase()
