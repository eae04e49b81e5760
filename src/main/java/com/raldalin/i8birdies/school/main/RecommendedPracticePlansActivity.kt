/*
 * Shows the recommended practice plans passed in through the launching intent. A progress
 * countdown plays first and then cross-fades into a page that features the first plan and lists
 * any remaining plans. The companion launch stores the response in the intent, and onInit2 reads
 * it back, splits off the first plan, runs the countdown animations, and binds text, images and
 * click handlers. Tapping the featured card opens its intro video. The featured title or the next
 * button opens its profile at focus position 0, while list items open at their list index plus
 * one.
 */
package com.raldalin.i8birdies.school.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalin.i8birdies.R
import base.absoluteSizeSpan
import base.colorResourceSpan
import app.resources.formatStyledArg
import app.resources.getPreviewId
import base.lightTypefaceStyle
import app.resources.setOnClickCallback
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.practice.GetRecommendedPracticePlanResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.RemoteImageCardBinding
import app.ui.binding.RoundSelfTargetBinding
import app.util.ViewUtils
import localization.getPlanDesc
import localization.getPlanTitle
import ui.gone
import app.view.isVisible
import app.view.resolveColor
import com.raldalin.i8birdies.extension.dp
import app.dialog3.loadImage
import app.resources.setClickListener

class RecommendedPracticePlansActivity : OverlayTrackingActivity() {

    /**
     * Deserialized on first access from the extra that launch stores under EXTRA_DATA, so the
     * activity must be started with that extra present.
     */
    private val responseData: GetRecommendedPracticePlanResponseData by lazy {
        getSerializableExtra<GetRecommendedPracticePlanResponseData>(EXTRA_DATA)
    }

    private val binding: RoundSelfTargetBinding by lazy {
        RoundSelfTargetBinding.inflate(layoutInflater)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        StatisticsUtil.trackOpenPracticeProgram()
        // first() throws if recommendedPlans is empty, so the response must hold at least one
        // plan. The copy then drops that plan, and remove takes out only the first equal element:
        // plans [A, B, C] give remainingPlans [B, C].
        val firstPlan = responseData.recommendedPlans.first()
        val remainingPlans = Lists.newArrayList(responseData.recommendedPlans).also {
            it.remove(firstPlan)
        }
        val binding = binding
        setContentView(binding.root)
        val root = binding.root
        // Pads the root by the status bar height so the content begins below it.
        root.setPaddingTop(ViewUtils.getStatusBarHeight(this))
        val countdown = binding.progress
        // Swallow touches while the countdown overlay is shown
        binding.progressLayout.setOnTouchListener { _, _ -> true }
        with(countdown) {
            setProgressBarWidth(35.dp)
            setProgressColor(resolveColor(ColorRes.progressForeground))
            setProgressBgColor(resolveColor(ColorRes.progressBackground))
            setRoundStrokeMode(true)
            val totalDuration: Long = 3500
            // Fills the bar to full over totalDuration, 3500 ms.
            animateProgress(1.0f, duration = totalDuration)
            // Fade out the countdown and fade in the plans shortly before the countdown ends
            val animators = Lists.newArrayList(
                ObjectAnimator.ofFloat(binding.progressLayout, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(binding.scrollView, "alpha", 0f, 1f)
            )
            for (animator in animators) {
                animator.duration = 400
                // Both animators wait 3000 ms (3500 - 500) and run 400 ms, so the cross-fade
                // finishes at 3400 ms, about 100 ms before the progress animation's duration is
                // up.
                animator.startDelay = totalDuration - 500
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Each of the two animators attaches this listener, so gone() runs twice on
                    // the same overlay. Hiding it also stops it from consuming touches.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.progressLayout.gone()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                })
                animator.start()
            }

        }


        // Forwarded unchanged to every profile launch below and may be null, as the parameter type
        // of openPlanProfileFromList allows.
        val currentPlanId = responseData.currentPlanId
        binding.prevIm.setOnClickCallback {
            finish()
        }
        binding.nextTv.setOnClickCallback {
            PracticePlanProfileActivity.launch(this, practicePlan = firstPlan, false, currentPlanId = currentPlanId, focusPosition = 0)
        }


        // The !! makes a missing name card throw here.
        binding.captionText.setText(
            R.string.greetingFormat.formatStyledArg(
                UserManager.instance.getNameCard()!!.name.toString(),
                lightTypefaceStyle()
            )
        )

        // The count includes the featured plan, so three recommended plans show "3".
        binding.footerText.setText(
            R.string.planCountFormat.formatStyledArg(
                responseData.recommendedPlans.sizeOrZero().toString(),
                lightTypefaceStyle()
            )
        )

        binding.firstPlanTitleTv.setText(
            R.string.planTitleFormat.formatStyledArg(
                getPlanTitle(firstPlan),
                lightTypefaceStyle(),
                absoluteSizeSpan(28),
                colorResourceSpan(ColorRes.highlight)
            )
        )
        binding.firstPlanTitleTv.setOnClickCallback {
            PracticePlanProfileActivity.launch(this, practicePlan = firstPlan, false, currentPlanId = currentPlanId, focusPosition = 0)
        }

        // The featured plan is numbered 1, and list cards continue from 2 in bindPlanItem.
        binding.titleText.setText(
            R.string.planIndexFormat.formatStyledArg(
                "1",
                lightTypefaceStyle(),
                absoluteSizeSpan(20)
            )
        )


        binding.firstPlanCoverIm.loadImage(firstPlan.getIntroduceVideoInfo().getPreviewId(), ImageMeta.SizeType._640x960)
        binding.firstPlanLayout.setOnClickCallback {
            openFirstPlanVideo(firstPlan)
        }

        // With a single plan, both the heading and the list are hidden, and the visibility check
        // below then skips building list views.
        setVisible(binding.title5Tv, remainingPlans.size > 0)
        setVisible(binding.otherPlansLayout, remainingPlans.size > 0)
        if (binding.otherPlansLayout.isVisible) {
            binding.otherPlansLayout.apply {
                // Passes a view factory and a binder. Each view is a freshly inflated card that
                // bindPlanItem fills with the plan at its index.
                addOrUpdateListViews(remainingPlans, {
                    createPlanItemView(it)
                }, { view, item, index ->
                    bindPlanItem(view, item, index, currentPlanId)
                })
            }
        }
    }

    override fun isTitlebarShown(): Boolean = true

    override fun hasAnimationType(): Boolean = true


    private fun openFirstPlanVideo(plan: PracticePlan) {
        SchoolVideoPlayerActivity.startForVideo(this, plan.getIntroduceVideoId())
    }

    /**
     * Position 0 belongs to the featured plan, so list index 0 (the second plan overall) opens
     * with focusPosition 1.
     */
    private fun openPlanProfileFromList(plan: PracticePlan, currentPlanId: PracticePlanId?, index: Int) {
        PracticePlanProfileActivity.launch(this, practicePlan = plan, false, currentPlanId = currentPlanId, focusPosition = index + 1)
    }

    private fun bindPlanItem(
        root: ConstraintLayout,
        plan: PracticePlan,
        index: Int,
        currentPlanId: PracticePlanId?
    ) {
        // Wraps the existing card view instead of inflating a new one. The badge shows index + 2,
        // so list index 0 reads "2", following the featured plan's "1".
        val binding = RemoteImageCardBinding.bind(root)
        with(binding) {
            coverIm.loadImage(plan.getIntroduceVideoInfo().getPreviewId(), ImageMeta.SizeType._300x300)
            subtitleText.setText(getPlanTitle(plan))
            titleText.setText(getPlanDesc(plan))
            badgeText.setText(
                R.string.planIndexFormat.formatStyledArg(
                    (index + 2).toString(),
                    lightTypefaceStyle(),
                    absoluteSizeSpan(20)
                )
            )
            root.setClickListener {
                openPlanProfileFromList(plan, currentPlanId, index)
            }
        }
    }

    /**
     * Returns only the root of a new card. Its content is filled in later by bindPlanItem.
     */
    private fun createPlanItemView(index: Int): ConstraintLayout {
        return RemoteImageCardBinding.inflate(layoutInflater).root
    }

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * Stores the response under EXTRA_DATA, the key responseData reads back, then starts the
         * activity through startActivityWithAnimation with the argument 1.
         */
        fun launch(activity: BaseActivity, responseData: GetRecommendedPracticePlanResponseData) {
            val intent = intent(activity).apply {
                putExtra(EXTRA_DATA, responseData)
            }
            activity.startActivityWithAnimation(intent, 1)
        }

        private fun intent(activity: BaseActivity): Intent {
            return Intent(activity, RecommendedPracticePlansActivity::class.java)
        }
    }

}
