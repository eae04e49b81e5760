/*
 * Decides whether a tracked JSON array of strings satisfies one campaign attribute filter.
 * evaluate() first settles the case of a missing filter value and picks the array filter mode. It
 * then wraps each tracked element in a StringDataType built with the filter's caseSensitive flag
 * and rejects an empty array. Single-value operators normalize the filter value with normalizeCase
 * and pass it, together with the mode, to StringArrayDataType. IN is resolved here by checking
 * every tracked element against the filter list.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.normalizeCase
import condition.model.StringArrayDataType
import condition.model.StringDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class StringArrayEvaluator : AttributeEvaluator {

    private val tag = "ConditionEvaluator_StringArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$tag evaluate(): $trackedEventAttributes" }
        // With no value or no caseSensitive flag nothing can be compared, so only EXISTS passes.
        // This returns before the tracked payload is read, so it also holds for an empty or
        // non-array payload.
        if (campaignAttributeFilter.value == null || campaignAttributeFilter.caseSensitive == null) {
            Logger2.log { "$tag evaluate(): filter value or caseSensitive or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // ignoreArrayFilterType overrides any configured mode, and both it and a missing mode fall
        // back to ANY_OF, so the rest of the method always works with a non-null mode.
        val arrayFilterType = if (campaignAttributeFilter.ignoreArrayFilterType || campaignAttributeFilter.arrayFilterType == null) {
            ArrayFilterType.ANY_OF
        } else {
            campaignAttributeFilter.arrayFilterType
        }

        // array
        val trackedAttributeArray = trackedEventAttributes.jsonArray.map {
            StringDataType(
                it.jsonPrimitive.content,
                campaignAttributeFilter.caseSensitive
            )
        }
        val trackedAttributeValue = StringArrayDataType(trackedAttributeArray)

        // tracked value is empty, return false
        if (trackedAttributeValue.values.isEmpty()) {
            Logger2.log { "$tag evaluate(): tracked value is empty" }
            return false
        }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                trackedAttributeValue.equalsValue(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType
                )
            }

            SupportedOperator.CONTAINS -> {
                trackedAttributeValue.contains(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType
                )
            }

            SupportedOperator.ENDS_WITH -> {
                trackedAttributeValue.endsWith(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType
                )
            }

            SupportedOperator.STARTS_WITH -> {
                trackedAttributeValue.startsWith(
                    normalizeCase(
                        campaignAttributeFilter.value.jsonPrimitive.content,
                        campaignAttributeFilter.caseSensitive
                    ),
                    arrayFilterType
                )
            }

            SupportedOperator.IN -> {
                // Filter values go through normalizeCase with the same caseSensitive flag the
                // tracked items received, so both sides of contains() are prepared alike.
                val filterValues = campaignAttributeFilter.value.jsonArray.map {
                    normalizeCase(it.jsonPrimitive.content, campaignAttributeFilter.caseSensitive)
                }

                // ANY_OF returns true on the first tracked element found in the list, and ALL_OF
                // returns false on the first one missing from it. Example: with tracked [a, b] and
                // filter [a], ANY_OF returns true at a and ALL_OF returns false at b. If the loop
                // finishes, ANY_OF found nothing (false) and ALL_OF found every element (true), as
                // for tracked [a] with filter [a, c].
                for (item in trackedAttributeValue.values) {
                    if (filterValues.contains(item.normalizedValue)) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF)
                            return true
                    } else {
                        if (arrayFilterType == ArrayFilterType.ALL_OF)
                            return false
                    }
                }

                // in case of ALL_OF, attribute array does not contains unknown value
                return arrayFilterType == ArrayFilterType.ALL_OF
            }

            else -> {
                Logger2.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
