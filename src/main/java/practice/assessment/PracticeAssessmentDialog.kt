/*
 * Shows a bottom sheet with the result of a logged practice assessment, filled entirely from one
 * LogPracticeAssessmentResponseData. The constructor inflates the layout, sets it as the content,
 * prepares the sheet, and then binds every view once in bindData. bindData fills the shared title
 * row and the trend chart. It then picks the label, call-to-action and next-button texts from
 * ordered conditions on the response flags, and wires the buttons so each one ends by cancelling
 * the dialog. Several branches use the same checks (upgradedPlan, upgradedTier,
 * promoteToChangePlan, isAllPlanCompleted), so changing one of them can change what the other
 * branches show.
 */
package practice.assessment

import android.text.SpannableStringBuilder
import app.dialog3.toPixels
import app.view.getAppString
import com.selvoza.framework.extension.isDisplayed
import app.view.getStringFromContextDefault as stringResFromContextDefault
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.formatStyledColor
import app.resources.setDebouncedClickListener as onClick
import app.resources.requireBlueClickSuffixString
import app.resources.requireString
import app.resources.setupBottomSheet
import app.resources.toStyledText
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.AssessmentTrendBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.goneOrShow
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeAssessmentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.SchoolSurveyActivity
import com.raldalin.i8birdies.school.main.tintProgressBar
import com.raldalin.i8birdies.util.AppUtil

class PracticeAssessmentDialog(
    private val activity: BaseActivity,
    private val responseData: LogPracticeAssessmentResponseData
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * Inflated lazily on first access, which happens in the init block's setContentView call, so
     * every later binding reference uses that same view tree.
     */
    private val binding by lazy {
        AssessmentTrendBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: the root must be set as content and passed to setupBottomSheet before
     * bindData starts filling and showing its child views.
     */
    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        bindData()
    }

    private fun bindData() {
        val promoteToChangePlan = responseData.isPromoteToChangePlan
        val currentPoints = responseData.currentPoints
        // The celebration animation plays for any of three events: a new plan, a tier gain, or
        // points being initialized for the first time.
        if (responseData.upgradedPlan != null || responseData.upgradedTier > 0 || responseData.isPointsJustInitialized) {
            binding.lottieAnimationView.setVisible(true)
            binding.lottieAnimationView.playAnimation()
        }

        if (responseData.upgradedPlan != null) {
            SchoolManager.markArenaGroupRedDot(null)
        }

        binding.titleLayout.bindTitleLayout(
            Pair(responseData.achievedAttempts, responseData.totalAttempts),
            currentPoints,
            responseData.meritPoints,
            responseData.isDefaultPlan
        )

        // This must run after bindTitleLayout, because it replaces the index text set there with
        // the not-available value plus a blue clickable suffix. That suffix toggles the
        // explanation hint.
        if (currentPoints < 0) {
            binding.titleLayout.indexTv.apply {
                val textSpan = SpannableStringBuilder(
                    formatStyledArg(
                        R.string.unit_score,
                        R.string.school_digital_trend_level_not_available.stringResFromContextDefault(),
                        createLightTypefaceStyle(),
                        createAbsoluteSizeSpan(24)
                    )
                ).append(" ")

                setText(textSpan.requireBlueClickSuffixString(ResourceIds.school_practice_how_is_calculated))
                onClick {
                    binding.hintLayout.setVisible(!binding.hintLayout.isDisplayed())
                }
            }
        }

        binding.hintArrowIm.apply {
            // The left margin is a quarter of the screen width minus 30dp, plus 10dp. For example,
            // on a 1080px-wide screen where 30dp is 90px and 10dp is 30px, the margin is about
            // 990/4 + 30 = 277px.
            val rankImaAlignCenter = (AppUtil.displayMetrics.widthPixels - 30.toPixels()).div(4).plus(10.toPixels())
            setMargins(left = rankImaAlignCenter)
        }

        val remainingLogs = responseData.remainingLogCountToGetPoints
        // Only a count of exactly 1 uses the singular string; 0 and all other counts use the
        // plural one.
        binding.valueView.setText(formatStyledArg(
            if (remainingLogs == 1) R.string.school_assessment_remaining_logs_single else R.string.school_assessment_remaining_logs,
            remainingLogs.toString()
        ))

        // Any touch on the hint hides it, and returning true consumes the event so it does not
        // reach the views underneath.
        binding.hintLayout.setOnTouchListener { _, _ ->
            binding.hintLayout.setVisible(false)
            true
        }

        val categories = responseData.assessmentTrend
        binding.trendChart.renderChart(categories)

        // An upgrade takes priority over the tier-3 check. For example, upgradedTier 1 with
        // currentTierLevel 3 still shows the keep-it-up text.
        binding.labelView.setText(
            when {
                responseData.upgradedPlan != null || responseData.upgradedTier > 0 -> {
                    R.string.school_keep_it_up
                }

                currentPoints >= 0 && responseData.currentTierLevel == 3 -> {
                    R.string.school_play_fast_better_scores_faster
                }

                else -> {
                    R.string.school_assessment_want_to_see_more_drills
                }
            }.stringResFromContextDefault()
        )

        // An assessmentCount of 0 or 1 counts as a single attempt and selects the shorter texts
        // that name no drill.
        val multipleAttempts = responseData.assessmentCount > 1

        val pointsToCompleteTier: CharSequence = (responseData.pointsToCompleteTier.toString()).toStyledText().formatStyledColor(ColorRes.highlight)
        val currentDrillTitle: CharSequence = (responseData.currentDrillTitle).toStyledText()
        val recommendedDrillTitle: CharSequence? = responseData.recommendedDrillTitle?.toStyledText()

        // The branches are checked top to bottom, so the first matching one wins. Completed plans
        // beat the change-plan prompt, which beats upgrades, which beat the points-based texts.
        // For example, upgradedTier 2 with currentPoints -1 shows the tier-unlocked text, not the
        // practice-more text.
        val ctaLabel: CharSequence = when {
            responseData.isAllPlanCompleted -> {
                R.string.school_drills_completed_label.stringResFromContextDefault()
            }

            promoteToChangePlan -> {
                R.string.school_assessment_cta_login_to_continue_training.stringResFromContextDefault()
            }

            responseData.upgradedPlan != null -> {
                R.string.school_assessment_cta_new_plan_unlocked.stringResFromContextDefault()
            }

            responseData.upgradedTier > 0 -> {
                val tier = responseData.upgradedTier
                // The tier number is formatted into its own string and highlighted before being
                // placed inside the unlocked message.
                val tierContent = getAppString(R.string.school_tier, tier).toString().toStyledText().formatStyledColor(ColorRes.highlight)
                R.string.school_tier_unlocked.requireString(tierContent)
            }

            currentPoints < 0 -> {
                if (multipleAttempts) {
                    R.string.school_assessment_cta_start_next_drill.requireString(recommendedDrillTitle!!)
                } else {
                    R.string.school_assessment_cta_practice_3_more_times.requireString("3".toStyledText())
                }
            }

            // Tiers other than 3 (including 0) get texts about completing the current drill. Tier
            // 3 falls through to the unlock texts below.
            responseData.currentTierLevel != 3 -> {
                if (multipleAttempts) {
                    if (responseData.isCurrentDrillCompleted) {
                        R.string.school_assessment_cta_drill_completed_next.requireString(
                            currentDrillTitle,
                            recommendedDrillTitle!!
                        )
                    } else {
                        R.string.school_assessment_cta_complete_x_more_times_on_drill.requireString(
                            pointsToCompleteTier, recommendedDrillTitle!!
                        )
                    }
                } else {
                    R.string.school_assessment_cta_complete_x_more_times.requireString(pointsToCompleteTier)
                }
            }

            else -> { // currentTierLevel == 3
                when {
                    !multipleAttempts -> {
                        R.string.school_assessment_cta_unlock_next_tier.requireString(pointsToCompleteTier)
                    }

                    !responseData.isCurrentDrillCompleted -> {
                        R.string.school_assessment_cta_complete_x_more_times_to_unlock.requireString(
                            pointsToCompleteTier, recommendedDrillTitle!!
                        )
                    }

                    else -> {
                        R.string.school_assessment_cta_unlock.requireString(currentDrillTitle, recommendedDrillTitle!!)
                    }
                }
            }
        }

        binding.rightLabel.setText(ctaLabel)
        // The skip button appears only with the change-plan prompt and simply dismisses the sheet.
        with(binding.skipTv) {
            setVisible(promoteToChangePlan)
            onClick {
                cancel()
            }
        }
        with(binding.assessmentLayout) {
            goneOrShow(responseData.isDefaultPlan)
            if (isDisplayed()) {
                // The progress bar is bound only when the assessment layout is actually displayed
                // after goneOrShow. It uses each tier goal's upgradePoints as marker positions,
                // and negative points are clamped to 0, so -1 draws as an empty bar.
                SchoolManager.bindProgressMarkers(
                    binding.assessmentProgressLayout,
                    responseData.tierGoals.map { it.upgradePoints }, currentPoints.coerceAtLeast(0),
                    barHeight = 10.toPixels(),
                    markerDrawableResPair = Pair(ResourceIds.progress_label_first, ResourceIds.progress_label_second)
                ) {
                    it.progressBar.tintProgressBar(statColorResId = ColorRes.highlight)
                }
                with(binding.totalPracticeTimeTv) {
                    setVisible(responseData.upgradedPlan != null)
                    if (isDisplayed()) {
                        // The value is split into hours and minutes. For example, 135 becomes
                        // "2h15m" and 59 becomes "0h59m".
                        val duration = responseData.totalPracticedDuration
                        text = getAppString(R.string.assessment_total_practiced, "${duration / 60}h${duration % 60}m")
                    }
                }
            }
        }
        // The quota section gets a callback that closes this dialog.
        SchoolManager.bindRemainLogQuota(binding.premiumLayout, responseData.remainingLogQuota) {
            cancel()
        }
        binding.nextTv.setText(
            when {
                responseData.isAllPlanCompleted -> {
                    R.string.school_play_golf_train_golf.stringResFromContextDefault()
                }

                promoteToChangePlan -> {
                    R.string.school_assessment_cta_see_trend.stringResFromContextDefault()
                }

                // This matches only a non-null upgraded plan whose isDefaultPlan is false. A null
                // upgradedPlan yields null, which is not equal to false, so it falls through to
                // the tier check.
                responseData.upgradedPlan?.isDefaultPlan == false -> {
                    R.string.school_see_custom_plan.stringResFromContextDefault()
                }

                responseData.upgradedTier > 0 -> {
                    getAppString(R.string.school_see_tier_f, responseData.upgradedTier.toString())
                }

                else -> {
                    R.string.school_play_golf_train_golf.stringResFromContextDefault()
                }
            }
        )
        with(binding.nextTv) {
            // The survey opens only with the change-plan prompt, but the dialog is cancelled on
            // every click.
            onClick {
                if (promoteToChangePlan) {
                    SchoolSurveyActivity.start(activity)
                }
                cancel()
            }
        }
    }
}
