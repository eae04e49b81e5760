/*
 * Compares a single numeric tracked attribute with a filter value using equality, ordering, a
 * two-bound range, or membership in a list.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import condition.model.NumberDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class DoubleEvaluator : AttributeEvaluator{

    private val logTag =
        "ConditionEvaluator_DoubleEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$logTag evaluate(): $trackedEventAttributes" }

        // A filter without a value passes only for EXISTS; with a value, EXISTS falls to the else
        // branch and fails.
        if (campaignAttributeFilter.value == null) {
            Logger2.log { "$logTag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // The tracked attribute must be a numeric JSON primitive; jsonPrimitive.double throws for
        // arrays, objects or non-numeric content.
        val trackedEventNumDataType =
            NumberDataType(trackedEventAttributes.jsonPrimitive.double)
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                trackedEventNumDataType.isEqualTo(
                    campaignAttributeFilter.value!!.jsonPrimitive.double
                )
            }
            SupportedOperator.LESS_THAN -> {
                trackedEventNumDataType.isLessThan(
                    campaignAttributeFilter.value!!.jsonPrimitive.double
                )
            }
            SupportedOperator.GREATER_THAN -> {
                trackedEventNumDataType.isGreaterThan(
                    campaignAttributeFilter.value!!.jsonPrimitive.double
                )
            }
            // value and value1 are passed to isInRange in that order, and a missing value1 fails
            // the filter.
            SupportedOperator.BETWEEN -> {
                campaignAttributeFilter.value1?.let {
                    trackedEventNumDataType.isInRange(
                        campaignAttributeFilter.value!!.jsonPrimitive.double,
                        campaignAttributeFilter.value1!!.jsonPrimitive.double
                    )
                } ?: run {
                    Logger2.log { "$logTag evaluate(): value1 can't be null for between operator" }
                    false
                }
            }
            // IN reads value as a JSON array rather than a primitive and passes when any element
            // equals the tracked number exactly. For example, tracked 3 with [1, 3] gives true,
            // while tracked 2 with the same list gives false.
            SupportedOperator.IN -> {
                campaignAttributeFilter.value!!.jsonArray.any { filterVal ->
                    filterVal.jsonPrimitive.double == trackedEventNumDataType.value
                }
            }
            else -> {
                Logger2.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}
