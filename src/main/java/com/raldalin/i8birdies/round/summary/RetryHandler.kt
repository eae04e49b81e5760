/*
 * Called when the retry view's button is pressed: it shows loading and fetches the summary again
 * without a ScoringContext, so another failure brings the retry view back.
 */
package com.raldalin.i8birdies.round.summary

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.api.ApiRetryListener

internal class RetryHandler(private val activity: SummaryActivity, private val localRoundId: LocalRoundId): ApiRetryListener.RetryHandler {
    override fun retry() {
        activity.binding.retryView.showLoading()
        activity.fetchRoundData(localRoundId, null)
    }
}
