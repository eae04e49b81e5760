/*
 * Evaluates one campaign attribute filter against the attributes of a tracked event. The filter's
 * named attribute is looked up in the event's JSON object. The filter's data type then selects an
 * AttributeEvaluator that compares the value, and the filter's negate flag is applied to that
 * outcome. A missing attribute object or a missing attribute short-circuits before any evaluator
 * runs.
 */
package com.moengage.condition.evaluator.internal

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.evaluators.AttributeEvaluator
import com.moengage.condition.evaluator.internal.evaluators.BooleanEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DateEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringEvaluator
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedDataType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import kotlinx.serialization.json.JsonObject

internal class FilterConditionEvaluator(private val campaignAttributeFilter: CampaignAttributeFilter) {

    private val logTag =
        "ConditionEvaluator_FilterConditionEvaluator"

    /**
     * The when covers every SupportedDataType, and a new evaluator is created per call, so
     * evaluators carry no state from one filter to the next.
     */
    private fun getEvaluator(dataType: SupportedDataType): AttributeEvaluator {
        return when (dataType) {
            SupportedDataType.STRING -> StringEvaluator()
            SupportedDataType.ARRAY_STRING -> StringArrayEvaluator()
            SupportedDataType.BOOL -> BooleanEvaluator()
            SupportedDataType.DOUBLE -> DoubleEvaluator()
            SupportedDataType.ARRAY_DOUBLE -> DoubleArrayEvaluator()
            SupportedDataType.DATE -> DateEvaluator()
        }
    }

    fun evaluate(trackedEventAttributes: JsonObject?): Boolean {

        Logger2.log { "$logTag evaluate(): $trackedEventAttributes" }

        if (trackedEventAttributes == null) {
            Logger2.log { "$logTag evaluate(): tracked attribute filter null with negate ${campaignAttributeFilter.negate}" }
            // With no attributes at all the result is just the negate flag, so only negated
            // filters pass.
            return campaignAttributeFilter.negate
        }

        val value = trackedEventAttributes[campaignAttributeFilter.name]

        if (value == null) {
            Logger2.log { "$logTag evaluate(): no value exist for ${campaignAttributeFilter.name}" }
            // A missing attribute passes only a negated EXISTS filter, which is a check that the
            // attribute is absent; negate is not applied again on this path.
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS && campaignAttributeFilter.negate
        }

        var isFilterSatisfied = false

        // When dataType is null no evaluator runs and the result stays false, which negate then
        // turns into true.
        campaignAttributeFilter.dataType?.let {
            isFilterSatisfied = getEvaluator(it).evaluate(campaignAttributeFilter, value)
        }

        Logger2.log { "$logTag evaluate(): isFilterSatisfied = $isFilterSatisfied, negate = ${campaignAttributeFilter.negate}" }

        return if (campaignAttributeFilter.negate)
            !isFilterSatisfied
        else isFilterSatisfied
    }
}
