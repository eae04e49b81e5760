/*
 * Decides whether a single tracked JSON primitive satisfies one campaign attribute filter by
 * wrapping it in a StringDataType that carries the filter's caseSensitive flag. Each filter string
 * goes through normalizeCase with the same flag before it reaches the StringDataType comparison.
 * Single-value operators read the filter value as one primitive. IN and the InTheFollowing
 * variants read it as a list and pass as soon as any entry matches, so the JSON shape of the value
 * must fit the operator.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.normalizeCase
import condition.model.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class StringEvaluator : AttributeEvaluator {
    private val tag = "ConditionEvaluator_StringEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$tag evaluate(): $trackedEventAttributes" }
        // A missing value or case flag leaves only EXISTS true; this returns before the tracked
        // payload is read.
        if (campaignAttributeFilter.caseSensitive == null || campaignAttributeFilter.value == null) {
            Logger2.log { "$tag evaluate(): caseSensitive or value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // jsonPrimitive throws if the tracked attribute is an array or object, and numeric or
        // boolean payloads are compared by their text.
        val trackedAttributeValue = StringDataType(
            trackedEventAttributes.jsonPrimitive.content,
            campaignAttributeFilter.caseSensitive
        )

        return when (campaignAttributeFilter.operator) {

            SupportedOperator.EQUAL_TO -> {
                trackedAttributeValue.equalsValue(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    )
                )
            }

            SupportedOperator.CONTAINS -> {
                trackedAttributeValue.contains(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    )
                )
            }

            // This is an any-of check over the filter list: the first entry for which contains()
            // holds returns true, and an empty list returns false. Example: tracked "summer sale"
            // with ["winter", "sale"] is tested against both entries in order.
            SupportedOperator.CONTAINS_IN_THE_FOLLOWING -> {
                for (item in campaignAttributeFilter.value.jsonArray) {
                    if (trackedAttributeValue.contains(
                            normalizeCase(item.jsonPrimitive.content, campaignAttributeFilter.caseSensitive)
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            SupportedOperator.STARTS_WITH -> {
                trackedAttributeValue.startsWith(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    )
                )
            }

            // This uses the same any-of loop with startsWith(). The value must be a JSON array
            // here, because jsonArray throws for a single primitive.
            SupportedOperator.STARTS_WITH_IN_THE_FOLLOWING -> {
                for (item in campaignAttributeFilter.value.jsonArray) {
                    if (trackedAttributeValue.startsWith(
                            normalizeCase(item.jsonPrimitive.content, campaignAttributeFilter.caseSensitive)
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            SupportedOperator.ENDS_WITH -> {
                trackedAttributeValue.endsWith(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    )
                )
            }

            // This uses the same any-of loop with endsWith(), and an empty list yields false.
            SupportedOperator.ENDS_WITH_IN_THE_FOLLOWING -> {
                for (item in campaignAttributeFilter.value.jsonArray) {
                    if (trackedAttributeValue.endsWith(
                            normalizeCase(item.jsonPrimitive.content, campaignAttributeFilter.caseSensitive)
                        )
                    ) {
                        return true
                    }
                }

                return false
            }

            // IN is the list form of EQUAL_TO: equalsValue() is tried against each normalized
            // entry and stops at the first hit.
            SupportedOperator.IN -> {
                // convert filter attribute value to string
                for (item in campaignAttributeFilter.value.jsonArray) {
                    if (trackedAttributeValue.equalsValue(
                            normalizeCase(item.jsonPrimitive.content, campaignAttributeFilter.caseSensitive)
                        )
                    ) {
                        return true
                    }
                }

                // value not found
                return false
            }

            // isBlank() treats whitespace-only text as empty, so "  " passes. This branch is
            // reached only when the filter has a non-null value and case flag, because of the
            // early return above.
            SupportedOperator.EMPTY -> {
                trackedAttributeValue.normalizedValue.isBlank()
            }

            else -> {
                Logger2.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
