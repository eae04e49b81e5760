/*
 * Decides whether a campaign's filter condition matches the attributes of a tracked event.
 * evaluate walks the top-level filter list and combines the results using the group's AND or OR
 * operator. It sends nested groups to evaluateFilters, which picks the attribute values to test
 * and calls evaluate again, so the two methods recurse through the condition tree. Any error gives
 * false.
 */
package com.moengage.condition.evaluator

import com.moengage.condition.evaluator.internal.model.SupportedFilterOperator
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Class containing all the business logic for evaluating conditions.
 */
class ConditionEvaluator {
    private val tag = "ConditionEvaluator_ConditionEvaluator"

    /**
     * Evaluate the [campaignFilterCondition] against the [trackedEventAttributes].
     *
     * @param campaignFilterCondition - Condition to be evaluated.
     * @param trackedEventAttributes - Actual attributes for evaluating
     * [campaignFilterCondition].
     */
    fun evaluate(
        campaignFilterCondition: JsonObject, trackedEventAttributes: JsonObject
    ): Boolean {

        c_2.a {
            "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, trackedEventAttributes = $trackedEventAttributes"
        }
        // Any throwable raised inside, such as a filter entry that is not a JSON object, is logged
        // at ERROR level and the method then falls through to return false.
        try {
            // A missing filters key returns true at once; an empty array reaches the final check
            // instead, which also returns true.
            val campaignFilter =
                campaignFilterCondition["filters"]?.jsonArray ?: run {
                    c_2.a { "$tag evaluate(): no campaign filter available" }
                    //There are no filters associated with the campaign.
                    return true
                }

            // Holds only the latest filter's result; earlier results are not carried forward
            // unless the loop exits early.
            var isFilterSatisfied = false
            campaignFilter.forEach {
                val filterObject = it.jsonObject

                // An entry with its own filter_operator is a nested group and is evaluated
                // recursively; any other entry is deserialized into a single filter model and
                // matched directly.
                val hasFilterOperator = filterObject.containsKey("filter_operator")
                if (hasFilterOperator) {
                    isFilterSatisfied = evaluateFilters(filterObject, trackedEventAttributes)
                } else {
                    val filter = com.moengage.condition.evaluator.internal.a(
                        com.moengage.condition.evaluator.internal.model.a_2.serializer(), filterObject
                    )
                    isFilterSatisfied =
                        com.moengage.condition.evaluator.internal.a_2(filter).c(trackedEventAttributes)
                }

                // The group operator decides early exits. With filters [f1, f2] under AND, f1
                // false returns false without checking f2; under OR, f1 true returns true. With
                // any other or missing operator the loop runs to the end and only f2's result
                // counts.
                val filterOperator =
                    campaignFilterCondition["filter_operator"]?.jsonPrimitive?.content
                if (filterOperator == SupportedFilterOperator.OR.value && isFilterSatisfied) {
                    c_2.a { "$tag evaluate(): success for OR condition" }
                    return true
                }
                if (filterOperator == SupportedFilterOperator.AND.value && !isFilterSatisfied) {
                    c_2.a { "$tag evaluate(): Failure for AND condition" }
                    return false
                }
            }

            c_2.a { "$tag evaluate(): evaluation success? ${campaignFilter.isEmpty() || isFilterSatisfied}" }
            return campaignFilter.isEmpty() || isFilterSatisfied
        } catch (throwable: Throwable) {
            c_2.a(LogLevel.ERROR, throwable) { "$tag evaluate(): " }
        }
        return false
    }

    /**
     * Evaluate the [campaignFilter] against the [trackedEventAttribute].
     *
     * @param campaignFilter - Condition to be evaluated.
     * @param trackedEventAttribute - Actual attributes for evaluating
     * [campaignFilter].
     */
    private fun evaluateFilters(
        campaignFilter: JsonObject, trackedEventAttribute: JsonObject
    ): Boolean {
        c_2.a {
            "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute"
        }
        // With a data_type, the group is checked against each value stored under the attribute
        // name. An object becomes a one-element list, any other value is read as an array of
        // objects, and a missing attribute gives an empty list and so false.
        if (campaignFilter.containsKey("data_type")) {
            val dataType = campaignFilter["data_type"]?.jsonPrimitive?.content
            val attributeName = campaignFilter["name"]?.jsonPrimitive?.content
            var dataList: JsonArray = JsonArray(listOf())
            if (trackedEventAttribute.containsKey(attributeName)) {
                if (dataType == "object") {
                    trackedEventAttribute[attributeName]?.let { obj ->
                        val attributeObject = obj.jsonObject
                        attributeObject?.let {
                            dataList = JsonArray(dataList + it)
                        }
                    }
                } else {
                    trackedEventAttribute[attributeName]?.let { attributeJsonElement ->
                        dataList = attributeJsonElement.jsonArray
                    }
                }
            }
            // Items are tried from last to first, and the first one that satisfies the group
            // returns true.
            JsonArray(dataList.reversed()).forEach {
                val attribute = it.jsonObject
                val isEvaluationSuccessful = evaluate(campaignFilter, attribute)
                if (isEvaluationSuccessful) {
                    c_2.a { "$tag evaluateFilters(): success" }
                    return true
                }
            }
            c_2.a { "$tag evaluateFilters(): failed, no matching attribute" }
            return false
        }
        return evaluate(campaignFilter, trackedEventAttribute)
    }
}
