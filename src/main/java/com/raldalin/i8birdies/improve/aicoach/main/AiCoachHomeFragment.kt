/*
 * Shows the AI coach home page: it fetches the swing-analysis home data, caches it in homePageData
 * and renders either an intro view or a pull-to-refresh result layout, with a status line for the
 * current swing-analysis state. onResume handles any pending deep link first, then either rebinds
 * the cached response or loads it with a progress indicator. Pull-to-refresh, the retry view and
 * the home-work-list event reload it, while the analysis-state event only rebinds the cached data.
 * Deep links are routed through onDeepLink, which opens history, plan, trend or result screens.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import app.lifecycle.ViewBindingProvider

import com.raldalin.i8birdies.R.color as ColorRes

import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.view.setTextColorRes

import app.ui.binding.AiCoachResultBinding

import app.view.isVisible

import app.view.setVisible
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId
import com.selvoza.golf.common.bean.request.practice2.GetSwingAnalyzeHomePageRequestData
import com.selvoza.golf.common.bean.request.practice2.GetSwingAnalyzeHomePageResponseData
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.deeplink.DeepLinkHelper.DeepLinkType
import com.raldalin.i8birdies.improve.aicoach.camera.AnalysisDialogs
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.camera.SwingVideoProcessActivity
import com.raldalin.i8birdies.improve.aicoach.camera.SwingVideoProcessActivity.Companion.SwingAnalysisStateType
import com.raldalin.i8birdies.improve.aicoach.result.ImprovementTrendActivity
import com.raldalin.i8birdies.improve.aicoach.result.SwingAnalyzeResultActivity
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.ImprovementPlanHistoryActivity
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.SwingHistoryActivity
import com.raldalin.i8birdies.activity.BaseActivity as MyBaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class AiCoachHomeFragment : PullRefreshFragment(), ViewBindingProvider<AiCoachResultBinding> {

    /**
     * Last successful home-page response, or null until the first load succeeds; a null value
     * drives retrying, showing the retry view and loading on resume.
     */
    private var homePageData: GetSwingAnalyzeHomePageResponseData? = null

    /**
     * Resolved through requireBinding on each access, so it is only usable while the fragment's
     * view exists.
     */
    private val mBinding: AiCoachResultBinding
        get() = requireBinding()


    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // Subscribes to the two events handled in onEvent: one through a receiver action and one
        // through an activity event.
        isLoadingEnabled = true
        addReceiverAction("EVENT_HOME_WORK_LIST_UPDATED")
        registerActivityEvent("EVENT_SWING_ANALYSIS_STATE_TYPE_UPDATED")
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        setupPtrLayout(mBinding.layoutPtr)
        // Retry reloads with the progress indicator, as on the first load.
        mBinding.retryView.setOnClickListener { loadData(true) }
        mBinding.shadowLayout.setOnClickListener {
            StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.PastAnalysis)
            SwingHistoryActivity.launch(context as MyBaseActivity)
        }

        setTitle(getString(ResourceIds2.ai_coach))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return AiCoachResultBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Called on every resume, analysis-state event and successful load, so each step here must be
     * safe to repeat. The intro view binds first, and its visibility then decides the layout: the
     * refresh layout is shown exactly when the intro view is hidden.
     */
    private fun bindHomePage(responseData: GetSwingAnalyzeHomePageResponseData) {
        mBinding.swingIntroView.bindData(responseData)

        val refreshLayout = mBinding.layoutPtr
        val introView = mBinding.swingIntroView
        setVisible(refreshLayout, !introView.isVisible)
        if (refreshLayout.isVisible) {
            mBinding.resultView.bindResult(responseData)

            val centerTextView = mBinding.centerTextView

            // 存粹防一遍
            if (centerTextView.getTag() == null) {
                centerTextView.tag = true
                CameraVideoUtils.styleButton(centerTextView, 0)
                centerTextView.setOnClickListener {
                    CameraVideoUtils.startNewAssessment(
                        activity,
                        StatisticsUtil.ClickStartNewAssessmentSource.PracticeHomePage,
                        StatisticsUtil.PremiumSource.AiCoachHomePage)
                }
            }

            val iconView = mBinding.redDotIm
            setVisible(iconView, AiCoachPracticeManager.isRedDotVisible())

            val synchronizingLayout = mBinding.synchronizingLayout

            CameraVideoUtils.updateRotationAnimation(synchronizingLayout)

            // A plan held by AiCoachPracticeManager takes precedence over the plan in this
            // response.
            val plan = AiCoachPracticeManager.currentPlan ?: responseData.plan
            mBinding.planView.bindPlan(plan)
        }

        // The status text goes into the result layout's title when that layout is shown, otherwise
        // into the intro view's status_text.
        val titleText = if (refreshLayout.isVisible) mBinding.titleView else {
            introView.findViewById<TextView>(ResourceIds2.status_text)!!
        }
        val type = SwingVideoProcessActivity.state
        // With no analysis state the status line is hidden entirely.
        setVisible(titleText, type != null)
        if (titleText.isVisible) {

            // Any state other than PROCESSING or SUCCEED, FAILED included, gets the failed text
            // and colour.
            val (textRes, colorRes) = when (type) {
                SwingAnalysisStateType.PROCESSING -> Pair(
                    ResourceIds4.processing_text, ColorRes.processing_color)
                SwingAnalysisStateType.SUCCEED -> Pair(
                    ResourceIds4.succeed_text, ColorRes.succeed_color)
                else -> Pair(ResourceIds4.failed_text, ColorRes.failed_color)
            }

            titleText.setText(textRes)
            titleText.setTextColorRes(colorRes)

            // Only SUCCEED and FAILED react to a tap. Both clear the shared state first; SUCCEED
            // then opens the history at index 0, and FAILED logs the tap and shows the failure
            // dialog. PROCESSING does nothing.
            titleText.setDebouncedClickListener {
                when (type) {
                    SwingAnalysisStateType.SUCCEED -> {
                        SwingVideoProcessActivity.clearState()
                        SwingHistoryActivity.launch(titleText.context as MyBaseActivity, 0)
                    }
                    SwingAnalysisStateType.FAILED -> {
                        SwingVideoProcessActivity.clearState()
                        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.CouldNotAnalyze)
                        val dialog = AnalysisDialogs.createFailedDialog(activity as MyBaseActivity)
                        dialog.show()
                    }
                    else -> {}
                }
            }
        }
    }

    /** Opens the AI-coach sub-page that the deep link names (the deep-link helper's entry). */
    fun handleDeepLink(deepLinkType: DeepLinkType) = onDeepLink(deepLinkType)

    /**
     * NONE is ignored. The other listed types open their screen directly, except
     * LAST_ANALYSIS_DETAIL, which needs the cached home data.
     */
    fun onDeepLink(deepLinkType: DeepLinkType) {
        if (deepLinkType == DeepLinkType.NONE) return

        val baseActivity = activity as MyBaseActivity
        var id: PracticeGroupId? = null
        when (deepLinkType) {
            DeepLinkType.LAST_ANALYSIS_DETAIL -> {
                // With no cached home data this link does nothing.
                homePageData?.let {
                    if (it.latestFaceOn != null || it.latestDtl != null) {
                        // Picks the newer of the two latest analyses, treating a missing timestamp
                        // as 0 and giving ties to the face-on one. For example, face-on at 100 and
                        // dtl at 200 picks dtl, while both at 150 picks face-on.
                        val latest =
                            if ((it.latestFaceOn?.timestamp ?: 0) >= (it.latestDtl?.timestamp ?: 0)) it.latestFaceOn else it.latestDtl
                        id = latest.id
                    }

                    if (id != null) {
                        SwingAnalyzeResultActivity.showById(baseActivity, id!!,
                            StatisticsUtil.ViewPersonalAnalysisSource.DeepLink)
                    }
                }
            }
            DeepLinkType.PAST_ANALYSIS -> {
                SwingHistoryActivity.launch(baseActivity)
                return
            }
            DeepLinkType.ALL_DRILL_PLANS -> {
                ImprovementPlanHistoryActivity.launch(baseActivity, true)
                return
            }
            DeepLinkType.IMPROVEMENT_TREND -> {
                ImprovementTrendActivity.launch(baseActivity)
                return
            }
            else -> {}
        }

    }

    override fun onResume() {
        super.onResume()

        // Deep links are handled before binding, so a pending link is processed on every resume.
        DeepLinkHelper.instance.handleMainFragment(this)

        // Uses the cached response when present. Otherwise it loads with the progress indicator,
        // which is also what happens on the first resume.
        homePageData?.let {
            bindHomePage(it)
        } ?: loadData(true)

    }

    /**
     * Pull-to-refresh loads without the progress indicator, since the refresh header already shows
     * activity.
     */
    override fun onPullRefresh() = loadData(false)

    /**
     * Requests go through RequestMerger. The progress indicator is passed to the callback only
     * when showLoadingProgress is true, and the retry view is always passed.
     */
    private fun loadData(showLoadingProgress: Boolean) {
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(GetSwingAnalyzeHomePageRequestData()),
            object : RetryableApiCallback(if (showLoadingProgress) progressIndicator else null, mBinding.retryView) {

                // Retrying applies only while nothing has been loaded yet. Once data is cached, a
                // failed refresh keeps showing the old content.
                override fun shouldRetry(): Boolean {
                    return homePageData == null
                }

                override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
                    val apiResponseData = response.apiResponseData as GetSwingAnalyzeHomePageResponseData

                    val plan = apiResponseData.plan
                    // Only a plan flagged as current is stored in AiCoachPracticeManager;
                    // otherwise the manager keeps the plan it already holds.
                    if (plan != null && plan.isCurrentPlan) {
                        AiCoachPracticeManager.currentPlan = apiResponseData.plan
                    }

                    // The response is cached before binding, so later resumes and events can
                    // rebind it without a request.
                    this@AiCoachHomeFragment.homePageData = apiResponseData

                    bindHomePage(apiResponseData)

                    statusController.showRefreshText()
                }

                override fun onError(request: ApiRequest?, exception: AbsException?) {
                    super.onError(request, exception)
                    statusController.showLoadingText()
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse?) {
                    super.onResponse(request, response)
                    ptrLayout?.refreshComplete()
                    // Runs after both success and failure; it ends the pull-refresh animation and
                    // shows the retry view only when no response has ever been cached.
                    setVisible(mBinding.retryView, homePageData == null)
                }

            })
    }

    override fun onEvent(event: String, bundle: Bundle?) {
        super.onEvent(event, bundle)

        // A home-work list update needs fresh data, so it reloads quietly.
        if ("EVENT_HOME_WORK_LIST_UPDATED" == event) {
            loadData(false)

        } else if ("EVENT_SWING_ANALYSIS_STATE_TYPE_UPDATED" == event) {
            homePageData?.let {
                bindHomePage(it)
            }
        }
    }

    companion object {

        fun newInstance(): AiCoachHomeFragment {
            return AiCoachHomeFragment()
        }
    }

}
