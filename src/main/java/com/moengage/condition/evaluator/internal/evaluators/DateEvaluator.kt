/*
 * Compares a date-valued tracked attribute with a filter whose value is interpreted according to
 * its valueType. The tracked value is always parsed as an absolute date. The filter value is
 * resolved through DateDataType.resolveRange. Operators then test the tracked date against that
 * reference, against a second resolved bound, or against the current local time.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.Logger2
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import condition.model.DateDataType
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

internal class DateEvaluator : AttributeEvaluator{

    private val logTag =
        "ConditionEvaluator_DateEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger2.log { "$logTag evaluate(): $trackedEventAttributes" }

        // valueType is required; without it the run block at the end returns false. The return
        // statements inside this let exit evaluate directly.
        campaignAttributeFilter.valueType?.let {
            val trackedDateDataType = DateDataType(
                trackedEventAttributes.jsonPrimitive.content,
                DateValueType.ABSOLUTE
            )

            // With no filter value only operators needing no reference work: TODAY compares with
            // the current time converted to a local date-time, and EXISTS always passes.
            if(campaignAttributeFilter.value==null) {
                return when (campaignAttributeFilter.operator) {
                    SupportedOperator.TODAY -> trackedDateDataType.isOn(
                        Clock.System.now().toLocalDateTime(TimeZone.a())
                    )
                    SupportedOperator.EXISTS -> true // No value required to be matched, everything validated
                    else -> false
                }
            }

            // The filter value is parsed with the filter's own valueType, unlike the tracked
            // value, and its resolved range is the reference for every operator below; EXISTS with
            // a value falls to else and fails.
            val filterDateDataType = DateDataType(
                campaignAttributeFilter.value!!.jsonPrimitive.content, it)
            val filterDateTimeRange = filterDateDataType.resolveRange()

            return when (campaignAttributeFilter.operator) {
                SupportedOperator.BEFORE -> trackedDateDataType.isBefore(filterDateTimeRange)
                SupportedOperator.AFTER -> trackedDateDataType.isAfter(filterDateTimeRange)
                SupportedOperator.ON -> trackedDateDataType.isOn(filterDateTimeRange)
                SupportedOperator.BETWEEN -> {
                    // BETWEEN needs value1 as the end bound, parsed with the same valueType;
                    // without it the filter fails.
                    campaignAttributeFilter.value1?.let {
                        val filterDateDataTypeEnd = DateDataType(
                            it.jsonPrimitive.content, campaignAttributeFilter.valueType!!)
                        trackedDateDataType.isBetween(
                            filterDateTimeRange,
                            filterDateDataTypeEnd.resolveRange()
                        )
                    }?: run {
                        Logger2.log { "$logTag evaluate(): value1 can't be null for between operator" }
                        false
                    }
                }
                // IN_THE_LAST spans from the resolved filter value up to now, and IN_THE_NEXT
                // spans from now up to it, so the argument order of isBetween differs between the
                // two.
                SupportedOperator.IN_THE_LAST -> {
                    trackedDateDataType.isBetween(
                        filterDateTimeRange,
                        Clock.System.now().toLocalDateTime(TimeZone.a())
                    )
                }
                SupportedOperator.IN_THE_NEXT -> {
                    trackedDateDataType.isBetween(
                        Clock.System.now().toLocalDateTime(TimeZone.a()),
                        filterDateTimeRange
                    )
                }
                else -> {
                    Logger2.log { "$logTag evaluate(): operator not supported" }
                    false
                }
            }
        }?: run {
            Logger2.log { "$logTag evaluate(): valueType can't be null for date type" }
            return false
        }
    }
}
