/*
 * Shows a swing improvement trend for one stand type at a time, switched by two tabs for face-on
 * and down-the-line. onInit2 wires the buttons, tags each tab with its stand type and loads
 * face-on first. loadTrend stores the chosen type in standType, recolours the tabs and submits a
 * trend request. Its callback draws the result only if that type is still selected. A
 * homework-list update event reloads the current tab.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Intent
import android.os.Bundle
import app.ui.binding.ImprovementTrendBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.request.practice2.GetImprovementTrendRequestData
import com.selvoza.golf.common.bean.request.practice2.GetImprovementTrendResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.improve.aicoach.camera.startNewAssessment
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.SwingHistoryActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds2
import app.resources.setDebouncedClickListener as setOnClick
class ImprovementTrendActivity : OverlayTrackingActivity() {
    
    /**
     * Inflated lazily on first access, which happens when onInit2 passes binding.root to
     * setContentView.
     */
    private val binding: ImprovementTrendBinding by lazy { ImprovementTrendBinding.inflate(layoutInflater) }
    /**
     * Null until the first loadTrend, so an update event arriving earlier triggers no reload.
     * Afterwards it holds the most recently requested tab and is used to reject stale responses.
     */
    private var standType: SwingDetectionResult.StandType? = null
    
    override fun isTitlebarShown(): Boolean = true
    
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        
        setToolbarItems(ResourceIds2.improvement_trend)
        setContentView(binding.root)
        
        binding.backIm.setOnClick {
            onBackPressed()
        }
        
        binding.historyTv.setOnClick {
            SwingHistoryActivity.start(this@ImprovementTrendActivity)
        }
        
        binding.nextTv.setOnClick {
            startNewAssessment(
                this,
                StatisticsUtil.ClickStartNewAssessmentSource.ImprovementTrend,
                StatisticsUtil.PremiumSource.AiCoachHomePage
            )
        }

        // loadTrend finds tabs by these tags inside trendCard, so every stand type except UNKNOWN
        // needs a tab tagged here within that card.
        binding.faceOnTabTv.bindTab(SwingDetectionResult.StandType.FACE_ON)
        binding.downTheLineTabTv.bindTab(SwingDetectionResult.StandType.DOWN_THE_LINE)
        loadTrend(SwingDetectionResult.StandType.FACE_ON)

        registerActivityEvent("EVENT_HOME_WORK_LIST_UPDATED")
    }
    
    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        // Refetches the tab that is already shown so its trend reflects the updated list.
        if (event == "EVENT_HOME_WORK_LIST_UPDATED") standType?.let(::loadTrend)
    }

    private fun RoundedTextView.bindTab(type: SwingDetectionResult.StandType) {
        tag = type
        setOnClick {
            // Tapping the already selected tab does not send another request.
            if (standType != type) loadTrend(type)
        }
    }

    private fun loadTrend(type: SwingDetectionResult.StandType) {
        // Assigned before the request is submitted, so the callback compares against the newest
        // selection.
        standType = type
        StatisticsUtil.trackCameraOrientationToggle(type, true)

        // Tabs are tagged with their stand type; highlight the selected one
        SwingDetectionResult.StandType.values()
            .filter { it != SwingDetectionResult.StandType.UNKNOWN }
            .forEach {
                (binding.trendCard.findViewWithTag<RoundedTextView>(it))
                    .setBackgroundResource(
                        if (it == type) ColorRes.tab_selected_background else ColorRes.tab_unselected_background
                    )
            }

        RequestMerger.DEFAULT.submit(
            CommonApiRequestUtil.createRequest(GetImprovementTrendRequestData(type)),
            object : RetryableApiCallback(mainPresenter, binding.retryView) {
                // A response for a tab the user has since left is dropped.
                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    // For example, if the user taps down-the-line while the face-on request is
                    // still pending, the face-on response arrives with standType already
                    // DOWN_THE_LINE and is ignored.
                    if (type != standType) return
                    (response.apiResponseData as GetImprovementTrendResponseData).showTrend(type)
                }
            }
        )
    }

    private fun GetImprovementTrendResponseData.showTrend(type: SwingDetectionResult.StandType) {
        // Content appears and the retry view is hidden only once a matching response arrives.
        binding.contentLayout.setVisible(true)
        binding.retryView.setVisible(false)
        binding.trendView.bindData(type, this)
    }

    companion object {
        
        fun launch(activity: BaseActivity) {
            activity.startActivity(Intent(activity, ImprovementTrendActivity::class.java))
        }

        /**
         * Same as launch.
         */
        fun start(activity: BaseActivity) = launch(activity)
    }
}
