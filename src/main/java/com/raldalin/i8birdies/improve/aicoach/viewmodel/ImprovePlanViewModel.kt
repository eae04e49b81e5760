/*
 * Loads the user's improvement plans and their history plans from the server and exposes each list
 * through its own LiveData. Each load method builds a request and hands it to sendApiRequestData
 * with two callbacks. On success the response's plan list goes into the matching private backing
 * LiveData. On failure the shared errors LiveData from BaseViewModel receives the error, or a
 * generic Exception when the callback supplies null. Observers see nothing until the matching load
 * method has been called and the server has answered.
 */
package com.raldalin.i8birdies.improve.aicoach.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.selvoza.golf.common.bean.request.practice2.GetAllImprovementPlansRequestData
import com.selvoza.golf.common.bean.request.practice2.GetAllImprovementPlansResponseData
import com.selvoza.golf.common.bean.request.practice2.GetHistoryImprovementPlansRequestData
import com.selvoza.golf.common.bean.request.practice2.GetHistoryImprovementPlansResponseData
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData

class ImprovePlanViewModel : BaseViewModel() {

    private val videoData = MutableLiveData<ImprovementVideo>()
    private val plansData = MutableLiveData<List<SwingImprovementPlan>>()
    private val historyPlansData = MutableLiveData<List<SwingImprovementPlan>>()

    /**
     * The getter returns the mutable backing object itself, so callers holding it can also post
     * values.
     */
    val plans : MutableLiveData<List<SwingImprovementPlan>>
        get() = plansData

    fun loadPlans() : Unit {
        val request = GetAllImprovementPlansRequestData(false)
        request.sendApiRequestData<GetAllImprovementPlansResponseData>(
            onResponseError = { plansError(it ?: Exception("request failed")) },
            onResponseSuccess = { plansLoaded(it) }
        )
    }

    private fun plansLoaded(it: GetAllImprovementPlansResponseData) : Unit {
        // LiveData.setValue must run on the main thread, so this relies on the success callback
        // being delivered there.
        plansData.setValue(it.getAllPlans())
    }
    private fun plansError(e: Exception) : Unit {
        errors.setValue(e)
    }

    val historyPlans : MutableLiveData<List<SwingImprovementPlan>>
        get() = historyPlansData

    fun loadHistoryPlans() : Unit {
        val request = GetHistoryImprovementPlansRequestData()
        request.sendApiRequestData<GetHistoryImprovementPlansResponseData>(
            onResponseError = { historyError(it ?: Exception("request failed")) },
            onResponseSuccess = { historyLoaded(it) }
        )
    }

    private fun historyLoaded(it: GetHistoryImprovementPlansResponseData) : Unit {
        historyPlansData.setValue(it.getPlans())
    }
    private fun historyError(e: Exception) : Unit {
        errors.setValue(e)
    }

}
