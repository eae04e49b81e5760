/*
 * Matches a numeric array attribute against a filter, where arrayFilterType decides whether any or
 * all tracked elements must satisfy the operator. Comparisons other than IN are delegated to
 * NumberArrayDataType. IN is resolved here by scanning the tracked elements against the filter's
 * list.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import condition.model.NumberArrayDataType
import condition.model.NumberDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class DoubleArrayEvaluator : AttributeEvaluator{

    private val logTag =
        "ConditionEvaluator_DoubleArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$logTag evaluate(): $trackedEventAttributes" }
        // Without a filter value only EXISTS passes; arrayFilterType is not needed for this check.
        if (campaignAttributeFilter.value == null) {
            Logger2.log { "$logTag evaluate(): filter value or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }
        // The tracked attribute must be a JSON array of numeric primitives; each element is read
        // as a double, and other shapes throw.
        val trackedEventDataType = NumberArrayDataType(trackedEventAttributes.jsonArray.map {
            NumberDataType(it.jsonPrimitive.double)
        })
        // An empty array fails every operator, including EXISTS, so a negated filter on it passes
        // in the caller.
        if (trackedEventDataType.values.isEmpty()) {
            Logger2.log { "$logTag evaluate(): tracked value is empty" }
            return false
        }
        // Negated filters always use ANY_OF, so the caller's inversion means no element matches;
        // otherwise the given type is used, defaulting to ANY_OF. For example, a negated filter
        // with tracked [1, 5] and EQUAL_TO 5 gives true here and false overall.
        val arrayFilterType =
            if (campaignAttributeFilter.negate.not() && campaignAttributeFilter.arrayFilterType != null)
                campaignAttributeFilter.arrayFilterType!!
            else ArrayFilterType.ANY_OF
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                trackedEventDataType.matchesEqual(
                    campaignAttributeFilter.value!!.jsonPrimitive.double,
                    arrayFilterType
                )
            }
            SupportedOperator.LESS_THAN -> {
                trackedEventDataType.matchesLessThan(
                    campaignAttributeFilter.value!!.jsonPrimitive.double,
                    arrayFilterType
                )
            }
            SupportedOperator.GREATER_THAN -> {
                trackedEventDataType.matchesGreaterThan(
                    campaignAttributeFilter.value!!.jsonPrimitive.double,
                    arrayFilterType
                )
            }
            // BETWEEN passes value and value1 in that order and fails when value1 is missing.
            SupportedOperator.BETWEEN -> {
                campaignAttributeFilter.value1?.let {
                    trackedEventDataType.matchesInRange(
                        campaignAttributeFilter.value!!.jsonPrimitive.double,
                        campaignAttributeFilter.value1!!.jsonPrimitive.double,
                        arrayFilterType
                    )
                } ?: run {
                    Logger2.log { "$logTag evaluate(): value1 can't be null for between operator" }
                    false
                }
            }
            SupportedOperator.IN -> {
                // For IN the filter value must be a JSON array, compared by exact double equality.
                val filterDataType =
                    campaignAttributeFilter.value!!.jsonArray.map { it.jsonPrimitive.double }
                // ANY_OF returns true at the first tracked element found in the list, and ALL_OF
                // returns false at the first one missing. After the loop, ALL_OF means all were
                // found and ANY_OF means none were. For example, tracked [2, 3] with list [3, 4]
                // gives true for ANY_OF and false for ALL_OF.
                for (iValue in trackedEventDataType.values) {
                    val isValueExistInFilterValues = filterDataType.contains(iValue.value)
                    if (isValueExistInFilterValues) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) return true
                    } else if (isValueExistInFilterValues.not() && arrayFilterType == ArrayFilterType.ALL_OF) return false
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                Logger2.log { "$logTag evaluate(): operator not supported" }
                false
            }
        }
    }
}
