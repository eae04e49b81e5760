/*
 * Checks a boolean tracked attribute against a filter, supporting equality and existence.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import condition.model.BooleanDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

internal class BooleanEvaluator : AttributeEvaluator{

    private val logTag =
        "ConditionEvaluator_BoolEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$logTag evaluate(): $trackedEventAttributes" }

        // A filter without a value can only express existence, so it passes for EXISTS and fails
        // for every other operator.
        if (campaignAttributeFilter.value == null) {
            Logger2.log { "$logTag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        // For example, tracked true against filter value false with EQUAL_TO gives false here,
        // which a negated filter turns into true in the caller.
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                // Both sides are read as JSON boolean primitives; a non-primitive or non-boolean
                // value throws instead of yielding false.
                BooleanDataType(trackedEventAttributes.jsonPrimitive.boolean).matchesValue(
                    campaignAttributeFilter.value!!.jsonPrimitive.boolean
                )
            }
            SupportedOperator.EXISTS -> true // No value required to be matched, everything validated
            else -> {
                Logger2.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}
