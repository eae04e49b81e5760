/*
 * Shows the AI swing-analysis result for one practice group, laid out from a PracticeGroupDetail.
 * The companion entry points all funnel into doLaunch, which caches any detail passed in, sends
 * non-premium users to the purchase screen unless an exemption applies, and puts the group id,
 * cache key, checked flaw and homework into the intent. On start, onInit2 sets the content view
 * and calls loadPracticeGroup. That method takes the detail from the AiCoachPracticeManager cache
 * by key, or fetches it by id, and then bindPracticeGroup fills every section of the layout.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import app.resources.ResourceIds2
import com.selvoza.framework.StringIds
import app.resources.applySpansToText
import app.resources.createColorResourceSpan
import resources.createColoredText
import app.resources.createLightTypefaceStyle
import app.resources.setDebouncedClickListener as onSafeClick
import app.resources.setTextSizeSp

import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawResult
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupRequestData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupResponseData
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingBuyPremiumActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import app.view.setVisibleOrGone

import com.raldalin.i8birdies.R.color as ColorRes

import app.util.ThreadUtils

import app.ui.binding.AiCoachResultBinding2

import feed.util.loadVideoThumbnail

class SwingAnalyzeResultActivity : OverlayTrackingActivity() {
    companion object {

        /**
         * The intent carries only the group key, not the detail itself, and the new activity reads
         * the detail back from the AiCoachPracticeManager cache. The premium gate is skipped when
         * the detail belongs to another user or a homework is supplied. For example, a non-premium
         * user opening their own group with no homework is sent to SwingBuyPremiumActivity.
         */
        private fun doLaunch(activity: BaseActivity, practiceGroupId: PracticeGroupId?,
                practiceGroupDetail: PracticeGroupDetail?, source: StatisticsUtil.ViewPersonalAnalysisSource,
                checkedFlawResult: CheckedFlawResult? = null, homework: Homework? = null) {
            //Another user's practice group can be viewed without premium
            val isOthersPractice = practiceGroupDetail != null &&
                    !UserManager.isCurrentUser(practiceGroupDetail.practiceGroup.userId)
            if (practiceGroupDetail != null) {
                // Caching happens before the premium check, so the key lookup in loadPracticeGroup
                // finds the detail once the activity starts.
                AiCoachPracticeManager.cacheGroupDetail(practiceGroupDetail)
            }
            if (!IabManager.instance.isPremium && !isOthersPractice && homework == null) {
                SwingBuyPremiumActivity.launch(activity,
                        StatisticsUtil.PremiumSource.AiCoachVideo_PastPersonalAnalysis)
                return
            }
            val intent = Intent(activity, SwingAnalyzeResultActivity::class.java)
            intent.putExtra("EXTRA_PRACTICE_GROUP_ID", practiceGroupId)
            intent.putExtra("EXTRA_PRACTICE_GROUP_KEY", practiceGroupDetail?.practiceGroup?.groupKey)
            intent.putExtra("EXTRA_CHECK_FLAW_RESULT", checkedFlawResult)
            intent.putExtra("EXTRA_HOMEWORK", homework)
            activity.startActivity(intent)
            // Tracked only when the result screen actually opens, because the premium branch
            // returns before this point.
            StatisticsUtil.trackViewPersonalAnalysis(source)
        }

        fun launch(activity: BaseActivity, practiceGroupDetail: PracticeGroupDetail,
                source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None,
                homework: Homework? = null) {
            // Homework is passed by name because checkedFlawResult sits before it in doLaunch's
            // parameter list.
            doLaunch(activity, null, practiceGroupDetail, source, homework = homework)
        }

        fun show(activity: BaseActivity, practiceGroupDetail: PracticeGroupDetail, source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None, homework: Homework? = null) = launch(activity, practiceGroupDetail, source, homework)

        fun launchWithGroupId(activity: BaseActivity, practiceGroupId: PracticeGroupId,
                source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None,
                checkedFlawResult: CheckedFlawResult? = null) {
            // With no detail, isOthersPractice is false and homework is null, so a non-premium
            // user on this path is always sent to the purchase screen.
            doLaunch(activity, practiceGroupId, null, source, checkedFlawResult)
        }

        /**
         * showById, startWithFlaw and start forward their arguments unchanged to
         * launchWithGroupId.
         */
        fun showById(activity: BaseActivity, practiceGroupId: PracticeGroupId, source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None, checkedFlawResult: CheckedFlawResult? = null) = launchWithGroupId(activity, practiceGroupId, source, checkedFlawResult)

        fun startWithFlaw(activity: BaseActivity, practiceGroupId: PracticeGroupId, source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None, checkedFlawResult: CheckedFlawResult? = null) = launchWithGroupId(activity, practiceGroupId, source, checkedFlawResult)

        fun start(activity: BaseActivity, practiceGroupId: PracticeGroupId, source: StatisticsUtil.ViewPersonalAnalysisSource = StatisticsUtil.ViewPersonalAnalysisSource.None, checkedFlawResult: CheckedFlawResult? = null) = launchWithGroupId(activity, practiceGroupId, source, checkedFlawResult)
    }

    /**
     * The binding inflates on first access. onInit2 touches it first through setContentView.
     */
    private val binding by lazy { AiCoachResultBinding2.inflate(layoutInflater) }
    /**
     * Read from the intent extra on first use and reused after that.
     */
    private val homework by lazy { loadHomework() }


    private fun loadPracticeGroup() {
        // A null or empty key counts as no cached detail, so the id path is used instead.
        val cachedKey = getSerializableExtra("EXTRA_PRACTICE_GROUP_KEY") as String?
        val practiceGroupDetail = if(Strings.isNullOrEmpty(cachedKey)) null else
            AiCoachPracticeManager.getCachedGroupDetail(cachedKey!!)
        val practiceGroupId = getSerializableExtra("EXTRA_PRACTICE_GROUP_ID") as PracticeGroupId?
        if (practiceGroupDetail == null && practiceGroupId == null) {
            finish()
            return
        }
        if (practiceGroupDetail == null) {
            val requestData = GetPracticeGroupRequestData(practiceGroupId,
                    AiCoachPracticeManager.drawingGraphics?.version ?: 0)
            ApiManager.sendRequest(requestData, object : RetryableApiCallback(mainPresenter,
                    binding.retryView) {
                override fun onError(request: ApiRequest?, exception: AbsException?) {
                    super.onError(request, exception)
                    // The retry view is shown after the base callback has handled the error.
                    binding.retryView.setVisible(true)
                }

                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val result = (response.apiResponseData as GetPracticeGroupResponseData)
                    // Any returned drawing graphics are stored before the detail is bound.
                    result.drawingGraphics?.run { AiCoachPracticeManager.setDrawingGraphics(this) }
                    val blob = result.groupDetail
                    // A response without a group detail closes the screen instead of binding.
                    if (blob == null) {
                        finish()
                        return
                    }
                    blob.bindPracticeGroup()
                }
            })
        } else {
            practiceGroupDetail.bindPracticeGroup()
        }
    }

    /**
     * Runs with the detail as receiver, so this@bindPracticeGroup is the detail and unqualified
     * members such as plans and practiceGroup come from it.
     */
    private fun PracticeGroupDetail.bindPracticeGroup() {
        binding.retryView.setVisible(false)
        binding.backIm.onSafeClick { onBackClicked() }
        binding.aboutTv.onSafeClick { onAboutClicked() }


        // Only the first plan feeds the plan name, description, pro video, video player and next
        // button below.
        val plan = plans[0]

        //Title
        val isFaceOn = practiceGroup.standType == SwingDetectionResult.StandType.FACE_ON
        // Face-on stances get their own title and the primary accent colour. Every other stance
        // uses the default title and the secondary colour.
        val upgradeText = getString(if (isFaceOn) StringIds.faceOnResultTitle else StringIds.defaultResultTitle)
        var swingTip = upgradeText.createColoredText(if (isFaceOn) ColorRes.accentPrimary else
            ColorRes.accentSecondary)

        val practiceCount = practices.sizeOrZero
        // The count suffix appears only for two or more practices. With 3 practices the suffix is
        // formatted with 3, while 0 or 1 gives an empty string after the appended space.
        val recommendText = if (practiceCount > 1) getString(StringIds.practiceCountSuffix, practiceCount)
            else ""
        binding.labelPrimary.text = SpannableStringBuilder(swingTip).append(" ").append(recommendText)

        //Improvement plan count link
        binding.captionText.run {
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            // Exactly 1 plan picks the singular string. Zero or two or more plans pick the plural
            // one, each formatted with the count.
            val contextText = resources.getString(
                    if (plans.sizeOrZero == 1) StringIds.singlePlanCount else StringIds.multiplePlanCount,
                    plans.sizeOrZero)
            // Only the contextText part of the message becomes clickable, coloured and light, and
            // it opens the list of all plans.
            text = resources.getString(StringIds.improvementPlansMessage, contextText)
                    .applySpansToText(contextText, object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ImprovementPlansDialog(this@SwingAnalyzeResultActivity, this@bindPracticeGroup).show()
                        }
                    }, createColorResourceSpan(ColorRes.accentPrimary), createLightTypefaceStyle())
        }

        //Result panel
        binding.footerBinding.run {
            topTv.setGoneOrShow(true)
            bottomTv.setGoneOrShow(true)
            SwingResultContainerView.bindScore(this, this@bindPracticeGroup.practiceGroup)
            //Adjust middle layout
            val size = AppUtil.dpToPx(100f).toInt()
            middleContentLayout.post { middleContentLayout.setSize(size, size) }

            valueTv.setTextSizeSp(28)
            valueDescTv.setTextSizeSp(11)
        }

        val tipHighlight = getString(StringIds.resultTipHighlight)
        binding.hintLabel.text = resources.getString(StringIds.resultTip, tipHighlight)
                .applySpansToText(tipHighlight, createColorResourceSpan(ColorRes.accentTip))

        //Swing improvement plans
        binding.textLabelTertiary.run {
            setText(plan.name)
            applyTypefaceStyle()
        }
        binding.labelSecondary.run {
            setText(plan.desc)
        }

        //Swing video and pro example
        binding.flawVideoThumbnailIm.loadVideoThumbnail(practiceGroup.videoId)
        binding.proVideoThumbnailIm.loadVideoThumbnail(plan.proVideoId)
        binding.thumbnailLayout.onSafeClick {
            SwingAnalyzeResultVideoPlayerActivity.launch(this@SwingAnalyzeResultActivity, this@bindPracticeGroup, plan)
        }
        binding.nextTv.run {
            // Copied to a local so the null check smart-casts, since homework is a lazy delegate.
            val currentHomework = homework
            if (currentHomework != null) {
                // In homework mode the next button shows only while the homework has no feedback,
                // whether the list is null or empty.
                setVisibleOrGone(currentHomework.feedbacks == null || currentHomework.feedbacks.isEmpty())
                setText(StringIds.homeworkNextButton)
                onSafeClick { openHomeworkVideo() }
            } else {
                // Without homework, the next button opens the main plan's detail dialog.
                onSafeClick {
                    ImprovementPlanDetailDialog(this@SwingAnalyzeResultActivity, improvementPlan = plan, // showProContent read as the main-plan layout (unverified)
                            isMainPlan = true, localPracticeGroupId = practiceGroup.localGroupId)
                            .show()
                }
            }
        }

        //Swing Detail
        binding.detailsView.updateWith(this)

        //Open the flaw dialog when a check result was passed in
        val checkFlawResult = getSerializableExtra("EXTRA_CHECK_FLAW_RESULT") as CheckedFlawResult?
        checkFlawResult?.run {
            // The dialog opens 350 ms later. The finishing and destroyed checks cover the activity
            // closing during that delay.
            ThreadUtils.postDelayed({
                if (!this@SwingAnalyzeResultActivity.isFinishing && !this@SwingAnalyzeResultActivity.isDestroyed) {
                    ImprovementPlansDialog(this@SwingAnalyzeResultActivity, this@bindPracticeGroup, this).show()
                }
            }, 350L)
        }
    }


    private fun openHomeworkVideo() {
        // The non-null assertion holds because this handler is attached only in the branch where
        // homework is non-null.
        HomeworkVideoPlayerActivity.launch(this, homework!!, isFromImprove = true)

    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onAboutClicked() {
        // Opens the about URL, taken from string resources, in the app's web activity.
        BaseWebActivity.startWebPage(this, "", getString(StringIds.aboutUrl))
    }

    private fun loadHomework(): Homework? {
        return getSerializableExtra("EXTRA_HOMEWORK") as Homework?
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.swingAnalyzeResult)
        // The content view is set before loadPracticeGroup, which toggles binding.retryView and
        // binds views in this layout.
        setContentView(binding.root)
        loadPracticeGroup()
        EditText(this).setInputType(EditorInfo.TYPE_CLASS_NUMBER)
    }
}
