/*
 * Fetches one golf IQ report and publishes it through report, or passes the failure to the
 * inherited errors LiveData.
 */
package com.raldalin.i8birdies.school.iq.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfIqReportRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfIqReportResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData

class GolfIQReportViewModel : BaseViewModel() {

    val report = MutableLiveData<GolfIqReport>()

    /**
     * Each call sends a new request; the optional indicator goes to the request helper, and the
     * result arrives in onReportLoaded or onReportError.
     */
    fun loadReport(loadingHint: ProgressIndicator?) {
        GetGolfIqReportRequestData().sendApiRequestData<GetGolfIqReportResponseData>(
            loadingHint,
            responseSuccess = this::onReportLoaded,
            responseError = this::onReportError,
        )
    }

    private fun onReportLoaded(response: GetGolfIqReportResponseData) {
        report.setValue(response.report)
    }

    private fun onReportError(ex: Exception) {
        errors.setValue(ex)
    }

}
