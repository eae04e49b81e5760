/*
 * Renders one round-summary improvement suggestion as a card that compares this round's value with
 * the course average, and routes taps by premium status and source. bind turns a Round into a
 * ScoringContext and hands off to bindSuggestion, which hides the card for null input. Premium
 * users see colored numbers; others see a hidden-value icon in place of both numbers. The button
 * and the whole card share one tap handler that fetches a practice plan for premium students,
 * sends other premium users home, and for the rest logs the tap and opens benchmarks, the improve
 * screen or a tip card.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.appendColoredSpan
import app.resources.appendColoredText
import resources.appendStyledResource
import res.applyTextSize
import app.resources.concatResourceText
import app.resources.concatSpans
import app.resources.postDelayedBlock
import app.resources.setOnClickCallback
import app.ui.binding.ThreeLabelBinding2
import app.view.formatFloatOrDash
import app.view.getDimensionPixelSize
import app.view.getAppString as getString
import app.view.roundToOneDecimal
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.golfschool.practice.GetRecommendedPracticePlanRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetRecommendedPracticePlanResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData.SuggestionType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.summary.SingleGalvaTiaActivity
import com.raldalin.i8birdies.school.main.PracticePlanProfileActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class ImproveSuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val binding = ThreeLabelBinding2.inflate(inflaterOf(this), this)

    // Where the tap event starts.
    var source: String

    init {
        // The TypedArray is recycled right after the single read, as the platform requires for
        // styled attributes.
        val array = context.obtainStyledAttributes(attrs, StyleableRes.ImproveSuggestionView)
        source = array.getString(StyleableRes.ImproveSuggestionView_source) ?: ""
        array.recycle()
    }

    /**
     * A missing suggestion or round hides the whole card instead of showing empty text.
     */
    fun bind(suggestion: GetRoundSummaryPageResponseData.ImprovementSuggestion?, round: Round?) {
        if (suggestion == null) {
            setGone()
            return
        }

        if (round == null) {
            setGone()
            return
        }

        // A fresh ScoringContext holds the round so the tap handler can later reach its clubId,
        // courseId and localId.
        val scoringContext = ScoringContext()
        scoringContext.setRound(round)
        bindSuggestion(suggestion, scoringContext)
    }

    /**
     * Callers that already hold a ScoringContext can call this directly; unlike the null case it
     * makes the card visible again, so a card hidden by an earlier null bind can be reused.
     */
    fun bindSuggestion(
        suggestion: GetRoundSummaryPageResponseData.ImprovementSuggestion?,
        scoringContext: ScoringContext
    ) {
        if (suggestion == null) {
            setGone()
            return
        }

        setVisible()

        // Both values are passed through roundToOneDecimal before display and before comparison,
        // so two values with the same rounded result count as equal.
        val suggestionValue = suggestion.thisRound.roundToOneDecimal()
        val courseAverage = suggestion.courseAvg.roundToOneDecimal()

        // Premium status is read once here; it picks the text layout and the button background,
        // and the same captured value decides the first branch of the tap handler.
        val isPremium = IabManager.instance.isPremium()
        if (isPremium) {
            binding.levelUpBtn.setBackgroundResource(ResourceIds.levelUpPremiumBackground)

            val text = SpannableStringBuilder(
                suggestion.type.getSuggestionTextRes().getString().applyTextSize(20)
                    .concatSpans(ColorRes.primaryText.getDimensionPixelSize())
            )

            // Equal values get the neutral color. For putts per hole a lower number is better, so
            // 1.8 against a course average of 2.0 gets betterThanAverage; for the other types a
            // lower number is worse, so 40 against 50 gets worseThanAverage.
            val resolveColor = when {
                suggestionValue == courseAverage -> {
                    ColorRes.primaryText
                }
                suggestion.type == SuggestionType.PUTTS_PER_HOLE -> {
                    if (suggestionValue < courseAverage) ColorRes.betterThanAverage else ColorRes.worseThanAverage
                }
                else -> {
                    if (suggestionValue < courseAverage) ColorRes.worseThanAverage else ColorRes.betterThanAverage
                }
            }
            text.append(" ")
                .appendColoredSpan(
                    suggestionValue.formatFloatOrDash(),
                    resolveColor.getDimensionPixelSize(),
                    20
                )
            // Only the three percentage types get a % after each number, in the same color as that
            // number.
            if (suggestion.type == SuggestionType.UP_AND_DOWN_PERCENTAGE
                || suggestion.type == SuggestionType.FAIRWAY_HITS_PERCENTAGE
                || suggestion.type == SuggestionType.GIR_PERCENTAGE
            ) {
                text.appendColoredText("%", resolveColor.getDimensionPixelSize())
            }

            text.appendColoredText(
                " ${ResourceIds4.comparedWith.getString()} ",
                ColorRes.secondaryText.getDimensionPixelSize()
            )
            text.appendColoredText(
                ResourceIds4.courseAverageLabel.getString(),
                ColorRes.secondaryText.getDimensionPixelSize()
            )

            text.append(" ")
                .appendColoredText(
                    courseAverage.formatFloatOrDash(),
                    ColorRes.primaryText.getDimensionPixelSize()
                )
            if (suggestion.type == SuggestionType.UP_AND_DOWN_PERCENTAGE
                || suggestion.type == SuggestionType.FAIRWAY_HITS_PERCENTAGE
                || suggestion.type == SuggestionType.GIR_PERCENTAGE
            ) {
                text.appendColoredText("%", ColorRes.primaryText.getDimensionPixelSize())
            }
            binding.secondText.text = text
        } else {
            binding.levelUpBtn.setBackgroundResource(ResourceIds.levelUpBackground)

            // Without premium both numbers are replaced by the hidden-value icon while the labels
            // and % suffixes stay, so the line keeps the same shape as the premium text.
            val text = SpannableStringBuilder(" ".concatResourceText(ResourceIds.hiddenValueIcon))

            if (suggestion.type == SuggestionType.UP_AND_DOWN_PERCENTAGE
                || suggestion.type == SuggestionType.FAIRWAY_HITS_PERCENTAGE
                || suggestion.type == SuggestionType.GIR_PERCENTAGE
            ) {
                text.appendColoredText(" %", ColorRes.primaryText.getDimensionPixelSize())
            }

            text.appendColoredText(
                " ${ResourceIds4.comparedWith.getString()} ",
                ColorRes.secondaryText.getDimensionPixelSize()
            )
            text.appendColoredText(
                ResourceIds4.courseAverageLabel.getString(),
                ColorRes.secondaryText.getDimensionPixelSize()
            )

            text.append(" ")
                .appendStyledResource(ResourceIds.hiddenValueIcon)

            if (suggestion.type == SuggestionType.UP_AND_DOWN_PERCENTAGE
                || suggestion.type == SuggestionType.FAIRWAY_HITS_PERCENTAGE
                || suggestion.type == SuggestionType.GIR_PERCENTAGE
            ) {
                text.appendColoredText(" %", ColorRes.primaryText.getDimensionPixelSize())
            }

            binding.secondText.text = text
        }

        // When premium at bind time, students get a recommended practice plan for this suggestion
        // type and other users are sent home.
        binding.levelUpBtn.setOnClickCallback {
            fun goHome(activity: BaseActivity) {
                HomeActivity.launch(activity)
            }

            if (isPremium) {
                // The activity from iViewHelper must be a BaseActivity, since its
                // secondaryPresenter carries the plan request.
                val activity = iViewHelper.getActivity() as BaseActivity
                if (UserManager.instance.isStudent()) {
                    GetRecommendedPracticePlanRequestData.fromToImproveSuggestType(
                        suggestion.type
                    ).sendApiRequest(
                        activity.secondaryPresenter,
                        onSuccess = { response: GetRecommendedPracticePlanResponseData ->
                            if (!response.recommendedPlans.isNullOrEmpty()) {
                                // The launch is posted with zero delay so it runs on a later turn
                                // of the message loop rather than inside the response callback;
                                // only the first recommended plan is opened, together with the
                                // current plan id, and an empty list or an error falls back to
                                // home.
                                postDelayedBlock(0L) {
                                    PracticePlanProfileActivity.launch(
                                        activity,
                                        response.recommendedPlans.first(),
                                        false,
                                        response.currentPlanId
                                    )
                                }
                            } else {
                                goHome(activity)
                            }
                        },
                        onError = {
                            goHome(activity)
                        },
                    )
                } else {
                    goHome(activity)
                }
                // Returning here keeps premium users out of the logging, benchmarks and tip-card
                // steps below.
                return@setOnClickCallback
            }

            val bundle = Bundle().apply {
                putString("source", source)
            }
            // Reached only when the user was not premium at bind time; the event carries the
            // source so taps from different screens can be told apart.
            StatisticsUtil.logEvent2(
                "click_how_to_improve",
                bundle
            )

            // Only the round-summary card marks the summary source and opens benchmarks for this
            // round before the checks below.
            if (source == "round_summary") {
                SummaryActivity.startWithSource("how_to_improve")
                SingleGalvaTiaActivity.openBenchmarks(context as BaseActivity, scoringContext)
            }
            // Premium is checked again at tap time, so a user who became premium after bind goes
            // to ImproveActivity with the round's local id, the suggestion type, the unrounded
            // value, a club and course subtitle and the ranking percentage.
            if (IabManager.instance.isPremium()) {
                val subtitle = AppUtil.formatClubCourseNameById(
                    scoringContext.round.clubId,
                    scoringContext.round.courseId
                )
                ImproveActivity.start(
                    context as BaseActivity,
                    scoringContext.round.localId,
                    suggestion.type,
                    suggestion.thisRound,
                    subtitle,
                    suggestion.rankingPercentage
                )
            } else {
                // Path: Tip Card - Page
                StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipCard_How_To_Improve)
                // The tip card view is recorded with fixed arguments for this entry point before
                // the card opens.
                StatisticsUtil.trackViewTipcard(
                    TipCardManager.Scenario.OUTSIDE_ROUND.context,
                    -1,
                    "tipcard_how_to_improve",
                    "",
                    0
                )
                TipCardActivity.startTipCardWithAnim(
                    context as BaseActivity,
                    TipCardManager.Type.TIPS_PERFORMANCE
                )
            }
        }

        // A tap anywhere on the card runs the button's handler, so both follow the same routing.
        binding.root.setOnClickCallback {
            binding.levelUpBtn.callOnClick()
        }
    }
}
