package com.raldalin.i8birdies.round.stats.strokegained

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainStatisticsSummaryRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainStatisticsSummaryResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.util.UnitConversions
import app.lifecycle.ActivityTracker

/**
 * setParams must be called before loadSummary. Otherwise reading userId or rangeFilter throws
 * UninitializedPropertyAccessException.
 */
class StrokeGainedStatsViewModel : BaseViewModel() {
    private lateinit var userId: UserId
    lateinit var rangeFilter: RoundStatisticsOption
        private set
    private var courseInfo: Pair<ClubId, CourseId>? = null
    val summaryLiveData = MutableLiveData<StrokeGainStatisticsSummary>()

    /**
     * loadingHint defaults to the secondaryPresenter of a tracked BaseActivity, or null when none
     * is found.
     */
    fun loadSummary(loadingHint: LoadingHint? = ActivityTracker.findActivity<BaseActivity>(BaseActivity::class.java)?.secondaryPresenter) {
        // Create API request data object.
        val data = GetStrokeGainStatisticsSummaryRequestData()

        // Handicap filter.
        data.baselineType = StrokeGainedStats.getHandicapBaselineType()

        // Player's id.
        data.userId = userId

        // Distance unit.
        data.distanceUnit = if (UnitConversions.isMetricUnits()) Setting.DistanceUnit.METERS else Setting.DistanceUnit.YARDS

        // Set filter option.
        data.option = rangeFilter

        // Set optional club & course.
        data.clubId = courseInfo?.first
        data.courseId = courseInfo?.second

        // Hide advanced stats via settings.
        data.isSimpleModeDistribution = !SmartTracking.isAdvancedSettingEnabled()

        // Send API request.
        data.sendApiRequestData(loadingHint, responseSuccess = ::onSummaryReceived, responseError = ::postError)
    }

    /**
     * postValue lets these callbacks run off the main thread, and observers receive the value on
     * it.
     */
    private fun postError(e: Exception) = errors.postValue(e)

    private fun onSummaryReceived(it: GetStrokeGainStatisticsSummaryResponseData) = postSummary(it.summary)

    /**
     * With no argument this re-posts the current summary, which may be null, so observers run
     * again before the new response arrives.
     */
    private fun postSummary(data: StrokeGainStatisticsSummary? = summaryLiveData.value) = summaryLiveData.postValue(data)

    fun setParams(userId: UserId, rangeFilter: RoundStatisticsOption, courseInfo: Pair<ClubId, CourseId>?) {
        this.userId = userId
        this.rangeFilter = rangeFilter
        this.courseInfo = courseInfo
    }

    fun reload() {
        postSummary()
        loadSummary()
    }

    /**
     * This changes playHoleType on the RoundStatisticsOption instance already held in rangeFilter
     * rather than replacing it.
     */
    fun setPlayHoleType(holeType: RoundStatistics2Filter.PlayHoleType) {
        // Do not resend request if type hasn't changed and we already have some data sitting around.
        if (holeType == rangeFilter.playHoleType && summaryLiveData.value != null) return

        // Re-emit the current summary.
        rangeFilter.playHoleType = holeType
        postSummary()

        // Resend request.
        loadSummary()
    }

    /**
     * The first call always loads, since no summary exists yet. After that, an equal filter with
     * data present is ignored.
     */
    fun setRangeFilter(rangeFilter: RoundStatisticsOption) {
        // Do not resend request if filter hasn't changed and we already have some data sitting around.
        if (this.rangeFilter == rangeFilter && summaryLiveData.value != null) return

        // Assign new value.
        this.rangeFilter = rangeFilter

        // Re-emit the current summary.
        postSummary()

        // Resend request.
        loadSummary()
    }
}
