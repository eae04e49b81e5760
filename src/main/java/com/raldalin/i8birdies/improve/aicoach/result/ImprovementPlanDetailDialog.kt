/*
 * Shows one swing improvement plan as a bottom sheet over an OverlayTrackingActivity, with its
 * explainer video, a card per practice video and actions to make the plan current, start a new
 * assessment or open the AI coach. The constructor inflates the layout and binds everything once
 * through bindContent, and the dialog keeps itself in the activity's overlayTags while shown.
 * Every video click goes through playVideo, which starts the player for result with request code
 * 10086. When onActivityResult later receives that code with RESULT_OK, a follow-up sheet offers a
 * new assessment. Making the plan current submits a request, and on success it stores the plan in
 * AiCoachPracticeManager, closes both sheets and launches the AI coach screen.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import app.resources.createBottomSheet
import app.resources.setClickCallback
import app.resources.setTextColorRes
import app.resources.setupBottomSheet
import app.resources.withDrawableAmpersand
import app.ui.binding.CenterButtonBinding
import app.ui.binding.RemoteCardBinding
import app.ui.binding.RemoteImageCardBinding2
import app.ui.binding.RoundDetailBinding
import app.ui.binding.TextPairBinding3
import app.ui.binding.TripleCellBinding
import app.view.setDebouncedClickCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo
import com.selvoza.golf.common.bean.domain.practice2.LocalPracticeGroupId
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.selvoza.golf.common.bean.request.practice2.SetCurrentDrillRequestData
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.camera.startNewAssessment
import com.raldalin.i8birdies.improve.aicoach.camera.styleButton
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.round.ActivityResultListener
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.loadVideoImage
import format.FrequencyFormatter
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds

/**
 * isMainPlan picks between the main and secondary layouts. personalSwing switches the texts and
 * decides which action buttons are visible. localPracticeGroupId only controls whether the
 * explainer auto-plays.
 */
class ImprovementPlanDetailDialog(
    val activity: OverlayTrackingActivity,
    val improvementPlan: SwingImprovementPlan,
    private val isMainPlan: Boolean = false,
    private val isEnableSetCurrentPlan: Boolean = false,
    private val localPracticeGroupId: LocalPracticeGroupId? = null,
    private val personalSwing: Boolean = true,
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog),
    ActivityResultListener {
    private companion object {
        /**
         * Persisted list of LocalPracticeGroupId values, stored under the "userManager.user"
         * scope, recording the groups whose explainer has already been auto-played.
         */
        val shownPracticeGroupIdsKey =
            SharedPreferencesManager.PrefKey.listOf("userManager.user",
            "ImprovementPlanDetailDialog.hasShownPracticeGroupIds",
            LocalPracticeGroupId::class.java)

        /**
         * Loaded once per process on first use, or empty if nothing is stored. After that it lives
         * in memory, and markShown writes the whole list back.
         */
        val shownPracticeGroupIds: ArrayList<LocalPracticeGroupId> by lazy {
            SharedPreferencesManager.instance.get(shownPracticeGroupIdsKey) ?: Lists.newArrayList()
        }

        /**
         * Returns if target [localPracticeGroupId] has been shown before.
         * If not, it will store it to the list of shown practice groups
         */
        fun markShown(localPracticeGroupId: LocalPracticeGroupId): Boolean {
            // An id is added only when absent, so the stored list holds each id once. The list is
            // rewritten only on an id's first sighting.
            val hasShown = shownPracticeGroupIds.contains(localPracticeGroupId)
            if (!hasShown) {
                shownPracticeGroupIds.add(localPracticeGroupId)
                SharedPreferencesManager.instance.put(shownPracticeGroupIdsKey, shownPracticeGroupIds)
            }
            return hasShown
        }
    }

    /**
     * Inflated with the dialog's own inflater before init runs, so bindContent can use every view.
     */
    private val binding: RoundDetailBinding = RoundDetailBinding.inflate(getLayoutInflater())

    init {
        // The content view is set and the sheet configured before binding, so views are already
        // attached when bindContent may trigger callOnClick.
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        bindContent(binding.root)

        // Removing before adding keeps exactly one entry for this dialog, placed at the end, even
        // if the dialog is shown again.
        setOnShowListener {
            activity.overlayTags.remove(this)
            activity.overlayTags.add(this)
        }

        setOnDismissListener { activity.overlayTags.remove(this) }
    }

    private fun bindContent(view: View) {
        // Read once at bind time and used only to hide the set-current button. A later change to
        // the current plan does not update this dialog.
        val isCurrentPlan = AiCoachPracticeManager.isCurrentPlan(improvementPlan)
        val videos = improvementPlan.improvementVideos

        // Only the first EXPLAINER video is used. The cards take every other video except UNKNOWN
        // ones, in the plan's order.
        val explainerVideos = videos.filter { it.category == ImprovementVideo.PlanVideoCategory.EXPLAINER }
        val explainerVideo = explainerVideos.firstOrNull()
        val adapterVideos = videos.filter { it.category != ImprovementVideo.PlanVideoCategory.EXPLAINER
            && it.category != ImprovementVideo.PlanVideoCategory.UNKNOWN
        }

        binding.closeTv.setClickCallback { dismiss() }

        binding.mainPlanLayout.setVisible(isMainPlan)
        binding.secondaryPlanLayout.setVisible(!isMainPlan)
        binding.explainerTv.setVisible(isMainPlan)
        if (isMainPlan) {
            binding.explainerTv.apply {
                val string = this@apply.getResources().getString(R.string.ai_coach_detail_learn_title)
                setText(string.withDrawableAmpersand(R.drawable.improve_more))
                // The click handler is set before the auto-play below, because callOnClick runs
                // whatever handler is set at that moment.
                setClickCallback { playVideo(explainerVideo!!, explainerVideo.videoId) }
            }
            // The explainer auto-plays only the first time a given group id is seen. With a null
            // id it never auto-plays.
            localPracticeGroupId?.let { id ->
                if (!markShown(id)) { // Trigger by default
                    binding.explainerTv.callOnClick()
                }
            }

            // Fills the string with the subtitles of adapterVideos at indices 0, 1 and 3, each as
            // categoryName, a slash and the formatted frequency. adapterVideos must therefore hold
            // at least four entries.
            binding.firstButton.text = view.resources.getString(R.string.ai_coach_detail_after_2_week,
                { index: Int -> formatVideoSubtitle(adapterVideos, index) }(0), 
            { index: Int -> formatVideoSubtitle(adapterVideos, index) }(1),
            { index: Int -> formatVideoSubtitle(adapterVideos, index) }(3))
        } else {
            // The secondary layout gets the secondary close colour and background, and the
            // explainer is shown as a thumbnail with its title instead of a text link.
            binding.closeTv.setTextColorRes(ColorRes.closeTextSecondary)
            binding.run() {
                actionLayout.setBackgroundResource(ColorRes.secondaryPlanBackground)

                photo.apply {
                    loadVideoImage(this, explainerVideo!!.videoId)
                    setClickCallback { playVideo(explainerVideo!!, explainerVideo.videoId) }
                }

                secondButton.text = explainerVideo!!.title
            }


        }

        // Each layout has its own detail text view and arrow drawable. Either one opens the
        // result-detail web page.
        val detailText = if (isMainPlan) binding.detailText2 else binding.detailText3
        detailText.apply {
            val string = view.resources.getString(R.string.ai_coach_detail_detail)
            setText(string.withDrawableAmpersand(if (isMainPlan) R.drawable.arrow else R.drawable.improve_arrow))
            setClickCallback {
                BaseWebActivity.startWebPage(activity, "", activity.getString(R.string.url_result_detail_detail))
            }
        }

        // The plan name goes into the section button of whichever layout is visible.
        val buttonText = if (isMainPlan) binding.sectionButton1 else binding.sectionButton2
        buttonText.text = improvementPlan.name

        // Personal-swing plans get the description and action texts, and other plans get the tips
        // variants.
        binding.detailText4.setText(if (personalSwing) R.string.ai_coach_detail_desc else R.string.ai_coach_detail_tips_desc)
        binding.actionText1.setText(if (personalSwing) R.string.ai_coach_detail_action else R.string.ai_coach_detail_tips_action)

        // Each remaining video becomes one card, appended to adapterList in list order.
        adapterVideos.forEach { video ->
            val isFitness = video.category == ImprovementVideo.PlanVideoCategory.FITNESS

            val cellBinding: ViewBinding
            // A FITNESS video gets three thumbnails (learn, at home, course). Each plays its own
            // video id but is reported under the same ImprovementVideo.
            if (isFitness) {
                cellBinding = TripleCellBinding.inflate(getLayoutInflater()).apply {
                    bindFitnessVideo(learnVideoLayout, view, video, video.fitnessVideoInfo.learnVideoId, R.string.ai_coach_detail_medicine_ball)
                    bindFitnessVideo(atHomeVideoLayout, view, video, video.fitnessVideoInfo.atHomeVideoId, R.string.ai_coach_detail_at_home)
                    bindFitnessVideo(courseVideoLayout, view, video, video.fitnessVideoInfo.courseVideoId, R.string.ai_coach_detail_course)
                }
            } else {
                // The title uses the singular string only for exactly one minute. For example, 1
                // gives ai_coach_detail_min with 1, and 5 gives ai_coach_mins with 5.
                cellBinding = RemoteCardBinding.inflate(getLayoutInflater()).run {
                    loadVideoImage(this.bgIm, video.videoId)
                    this.titleText.text = view.context.getString(
                        if (video.practiceLengthInMinutes == 1) R.string.ai_coach_detail_min else R.string.ai_coach_mins,
                        video.practiceLengthInMinutes
                    )
                    this.subtitleText.text = view.context.getString(R.string.ai_coach_every,
                        FrequencyFormatter.format(video.frequencyInDays)
                    )
                    this.root.setClickCallback { playVideo(video, video.videoId) }
                    // run returns the binding itself, so cellBinding is the RemoteCardBinding.
                    this
                }
            }

            // Both card layouts must contain tv_subtitle and tv_name. Fitness cards show title
            // over desc, and other cards show categoryName over title.
            cellBinding.getRoot().findViewById<TextView>(R.id.tv_subtitle)!!.setText( if (isFitness) video.title else video.categoryName)
            cellBinding.getRoot().findViewById<TextView>(R.id.tv_name)!!.setText(if (isFitness) video.desc else video.title)
            binding.adapterList.addView(cellBinding.root)
        }

        // Shown only when the plan is not already current, setting is enabled and the swing is
        // personal.
        binding.setCurrentPlanTv.apply {
            setVisible(!isCurrentPlan && isEnableSetCurrentPlan && personalSwing)
            setClickCallback { showSetCurrentPlanDialog() }
        }
        binding.newSwingAnalyzeTv.apply {
            setVisible(personalSwing)
            setClickCallback {
                // This sheet is dismissed before the assessment flow starts, so it does not stay
                // open under the next screen.
                dismiss()
                startNewAssessment(activity, StatisticsUtil.ClickStartNewAssessmentSource.DrillPlanBottom, StatisticsUtil.PremiumSource.AiCoachUnlockDrills)

            }
        }

        // This is the only action offered for non-personal plans. The tracking event records the
        // button's displayed text.
        binding.tryAICoach.apply {
            setVisible(!personalSwing)
            setText(R.string.ai_coach_detail_tips_positive)
            setDebouncedClickCallback {
                dismiss()
                StatisticsUtil.trackDrillPlanDetailClick((binding.tryAICoach.text.toString()))
                AiCoachActivity.launch(activity, "sub_page_in_ai_coach")
            }
        }
    }

    /**
     * Loads the thumbnail for the given id, labels it with titleRes and plays that id with the
     * parent video on click.
     */
    private fun bindFitnessVideo(photoView: RemoteImageCardBinding2, view: View, video: ImprovementVideo, videoId: VideoId, @StringRes titleRes: Int) {
        photoView.run {
            loadVideoImage(this.bgIm, videoId)
            this.nameView.text = view.context.getString(titleRes)
            this.root.setClickCallback { playVideo(video, videoId) }
        }
    }


    /**
     * Indexes directly into videos, so an index past the end throws.
     */
    private fun formatVideoSubtitle(videos: List<ImprovementVideo>, index: Int): String {
        val video = videos[index]
        return video.categoryName + "/" + 
                FrequencyFormatter.format(video.frequencyInDays)
    }

    /**
     * Follow-up sheet shown after a video returns RESULT_OK. "Next" closes it and starts a new
     * assessment with source TryNew, and "not now" only closes it.
     */
    private fun showTryNewAiCoachDialog() {
        val contentView = CenterButtonBinding.inflate(getLayoutInflater())
        val bottomSheet = contentView.root.createBottomSheet()
        contentView.run {
            this.nextTv.apply {
                styleButton(1)
                setClickCallback {
                    bottomSheet.dismiss()
                    if (true) {
                        startNewAssessment(activity, StatisticsUtil.ClickStartNewAssessmentSource.TryNew, StatisticsUtil.PremiumSource.AiCoachAfterVideo)
                    } else {
                        AiCoachActivity.launch(activity, "sub_page_in_ai_coach")
                    }
                }
            }

            this.notNowTv.setClickCallback {
                bottomSheet.dismiss()
            }
        }

        bottomSheet.show()
    }

    /**
     * Confirmation sheet for making this plan current. It is shown first, and its handlers are
     * bound right after.
     */
    private fun showSetCurrentPlanDialog() {
        val contentView = TextPairBinding3.inflate(getLayoutInflater())

        val bottomSheet = contentView.root.createBottomSheet()
        bottomSheet.show()

        contentView.run {
            this.currentPlantTv.apply {
                setClickCallback {
                    // The loading indicator shown here is hidden in onResponse through
                    // refreshPlanState.
                    activity.showLoading()
                    RequestMerger.instance.submit(
                        CommonApiRequestUtil.createRequest(SetCurrentDrillRequestData(improvementPlan)),
                        object : ActivityApiCallback() {
                            override fun onResponse(apiRequest: ApiRequest, apiResponse: ApiResponse) {
                                // The base callback runs before the loading is hidden.
                                super.onResponse(apiRequest, apiResponse)

                                activity.refreshPlanState()
                            }

                            override fun onSuccess(apiRequest: ApiRequest, apiResponse: ApiResponse) {
                                // The manager's current plan changes only after the server accepts
                                // the request. Both sheets then close before the AI coach screen
                                // is launched.
                                AiCoachPracticeManager.currentPlan = improvementPlan

                                bottomSheet.dismiss()
                                this@ImprovementPlanDetailDialog.dismiss()

                                AiCoachActivity.launch(activity, "sub_page_in_ai_coach")
                            }
                        })
                }
            }
            // Cancel closes only the confirmation sheet and leaves the detail dialog open.
            this.cancelTv.setClickCallback {
                bottomSheet.dismiss()
            }
        }
    }

    private fun playVideo(improvementVideo: ImprovementVideo, videoId: VideoId) {
        // The video's categoryName is tracked before the player starts. Fitness thumbnails
        // therefore all report their parent's category.
        StatisticsUtil.trackDrillPlanDetailClick(improvementVideo.categoryName)
        // 10086 is the request code that onActivityResult checks for.
        ImprovementPlanVideoPlayerActivity.startForResult(activity, improvementPlan, improvementVideo, videoId, 10086)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other code, or a cancelled result, is ignored.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            showTryNewAiCoachDialog()
        }
    }
}

/**
 * Ends the loading that the set-current-plan request showed; the new plan itself is shown by the
 * AI-coach screen launched on success.
 */
private fun OverlayTrackingActivity.refreshPlanState() = hideLoading()
