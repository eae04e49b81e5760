package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import kotlinx.serialization.json.JsonElement

/**
 * Compares one present tracked attribute value with a campaign filter; FilterConditionEvaluator
 * picks the implementation and applies negate afterwards.
 */
internal interface AttributeEvaluator {
    fun evaluate(campaignAttributeFilter: CampaignAttributeFilter, trackedEventAttributes: JsonElement): Boolean
}
