/*
 * Shows a round's strokes-gained summary as a card: total, tee-to-green and the weakest category,
 * with click actions that open detail, info or purchase screens. The card's layout is inflated
 * once at construction, and bindRound fills it and wires its click handlers each time it is called
 * while attached. bindRound resolves the player, reads one distribution entry from the round, and
 * formats its values into styled text.
 */
package com.raldalin.i8birdies.round.stats.strokegained.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.graphics.drawable.toBitmap

import app.view.hide
import com.selvoza.framework.extension.resolveString
import androidx.core.view.isGone
import com.selvoza.framework.layoutInflater
import androidx.core.view.isVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.SpannableHelper
import app.resources.withColor
import com.raldalin.i8birdies.extension.getDrawable
import app.resources.onClick
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.RoundSummaryStrokesGainedActivity
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.round.summary.RoundScoringHelper
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.util.StatisticsUtil

import app.ui.binding.StrokeGainedViewBinding
import com.raldalin.i8birdies.round.stats.ScoreFormatter

import com.raldalin.i8birdies.R.color as ThemeColors

open class RoundSummaryStrokeGainedView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : RoundedFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's views become children of this card when it
     * is constructed.
     */
    private val binding = StrokeGainedViewBinding.inflate(layoutInflater, this, true)

    /**
     * Builds two-line text: the resolved title, then the formatted value at text size 20.
     */
    private fun setStatValue(textView: TextView, @StringRes titleResId: Int, value: Float) {
        textView.text = SpannableStringBuilder(titleResId.resolveString())
                .append("\n")
                .append(SpannableHelper.withTextSize(StrokeGainedStats.formatValue(value), 20)
                        // Coloured by sign as formatValueWithColors does (zero as a gain).
                        .withColor(if (value >= 0) ThemeColors.stroke_gain_positive else ThemeColors.stroke_gain_negative))
    }

    fun bindRound(round: Round?, playerIndex: Int = -1,
                  isPremium: Boolean = IabManager.instance.isPremium(),
                  hideTitle: Boolean = false) {
        // A null round hides the card and leaves all content and listeners untouched.
        if (round == null) {
            isGone = true
            return
        }

        isVisible = StrokeGainedRules.shouldShow(round, playerIndex)
        // Called before attachment, only visibility changes; text and click handlers keep their
        // previous state until a call made while attached.
        if (!isAttachedToWindow) return
        val scoringContext = ScoringContext()
        RoundScoringHelper.fillScoringContext(scoringContext, round)
        // The default of -1, or any negative index, means the player is taken from the filled
        // scoring context.
        val actualPlayerIndex = if (playerIndex < 0) ScoringUtil.getFixedPlayerIndex(scoringContext) else playerIndex
        val distribution = round.getOverallStrokeGainDistributionEntry(actualPlayerIndex,
                StrokeGainedStats.defaultCategory())
        // With hideTitle set, the visibility of contentLayout is left as it was.
        if (hideTitle) {
            binding.titleLayout.hide()
        } else {
            binding.contentLayout.isVisible = round.isFinished
        }
        setStatValue(binding.totalTv, StringIds.strokeGainTotal, distribution.overallValue)
        setStatValue(binding.teeToGreenTv, StringIds.strokeGainTeeToGreen, distribution.teeToGreenValue)
        // Category with the lowest average stroke gain, ignoring entries valued exactly 100
        val minCategoryDistribution = distribution.distributions
                .filter { it.averageStrokeGain != 100f }
                .minByOrNull { it.averageStrokeGain }

        // Non-premium users see an icon in place of the category value
        binding.categoryTv.text = if (isPremium)
            // An empty list of categories, or a null from categoryAndValue, leaves the text empty.
            // For example, averages of -0.8, 0.3 and 100 drop the 100 and show -0.8 with its sign
            // at size 42.
            minCategoryDistribution?.let { ScoreFormatter.categoryAndValue(it.category, it.averageStrokeGain) }
                    ?.let { (category, value) ->
                        SpannableStringBuilder(StrokeGainedStats.categoryName(category))
                                .append("\n")
                                .append(SpannableHelper.withTextSize(StrokeGainedStats.formatValueWithSign(value), 42))
                    } ?: ""
        else
            SpannableHelper.replaceWithImage("&", R.drawable.infoIcon.getDrawable().toBitmap())
        // The lambda captures scoringContext and actualPlayerIndex from this call. The cast
        // requires the hosting activity to be a BaseActivity.
        binding.titleLayout.onClick {
            StatisticsUtil.trackEvent("stroke_gain_stats")
            RoundSummaryStrokesGainedActivity.start(iViewHelper.tActivity as BaseActivity, scoringContext, actualPlayerIndex)
        }

        binding.actionTv.onClick {
            StatisticsUtil.trackEvent("stroke_gain_improve")
            // Fires the root listener below, so a tap records stroke_gain_improve and then runs
            // the root action.
            binding.root.callOnClick()
        }

        // Branches on the isPremium value captured when bindRound ran, not on the value at click
        // time.
        binding.root.onClick {
            if (!isPremium)
                StrokeGainedStats.showStrokeGainInfo(context)
            else
                BuyPremiumActivity.start(iViewHelper.tActivity as BaseActivity)
        }
    }
}
