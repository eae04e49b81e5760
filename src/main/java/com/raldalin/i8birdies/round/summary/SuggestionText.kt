/*
 * Maps each suggestion type to the string resource shown for it. Both GIR types share one text,
 * and any type not listed falls back to the default suggestion.
 */
package com.raldalin.i8birdies.round.summary

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData.SuggestionType.*

fun GetRoundSummaryPageResponseData.SuggestionType.getSuggestionTextRes() = when (this) {
    UP_AND_DOWN_PERCENTAGE -> ResourceIds4.suggestion_up_and_down
    PUTTS_PER_HOLE -> ResourceIds4.suggestion_putts_per_hole
    GIR -> ResourceIds4.suggestion_gir
    GIR_PERCENTAGE -> ResourceIds4.suggestion_gir
    else -> ResourceIds4.suggestion_default
}
