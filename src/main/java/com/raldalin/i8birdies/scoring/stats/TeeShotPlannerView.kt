/*
 * Shows the tee shot planner, which is a row with one badge per fairway side, a comparison
 * sentence and a footer note. The badges are created once during construction. showStats picks
 * placeholder, zero or real stats from the premium state and hole par, then sets the texts. It
 * hands the raw entry to populateStats, which makes the same choice again when filling the badges.
 */
package com.raldalin.i8birdies.scoring.stats

import app.golf.localization.getString2
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.applySpansToText
import app.resources.createAbsoluteSizeSpan
import app.resources.createColorResourceSpan
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.HeaderRowBinding
import java.text.DecimalFormat

class TeeShotPlannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Entry order sets both the badge order in the row and the order in which populateStats
         * binds them.
         */
        enum class Item(val titleResId: Int, val iconResId: Int) {
            LEFT(ResourceIds.leftTitle, DrawableIds.leftIcon),

            MID(ResourceIds.middleTitle, DrawableIds.middleIcon),

            RIGHT(ResourceIds.rightTitle, DrawableIds.rightIcon)
        }

        /**
         * These companion entries are single objects, shared by every view and by populateStats.
         */
        val placeholderStats = FairwayPerformanceStatsEntry.defaultValue().also {
            it.setLeftValues(10, 10)
            it.setMiddleValues(5, 10)
            it.setRightValues(17, 10)
        }

        val zeroStats = FairwayPerformanceStatsEntry.defaultValue().also {
            it.setLeftValues(0, 0)
            it.setMiddleValues(0, 0)
            it.setRightValues(0, 0)
        }

        /**
         * This pattern always prints one decimal and at least one integer digit, so 12 becomes
         * 12.0.
         */
        val decimalFormat = DecimalFormat("#0.0")
    }


    /**
     * This is declared above init because initializers run in source order, and init already adds
     * badges to binding.rowOne.
     */
    private val binding = HeaderRowBinding.inflate(inflaterOf(), this, true)

    init {
        for (item in Item.entries) {
            binding.rowOne.addView(createItemView(item, context))
        }
    }

    fun showStats(statsEntry: FairwayPerformanceStatsEntry, holePar: Int) {
        val isPremium = IabManager.instance.isPremium
        val isPar3 = holePar == 3

        val app = context
        val realStats = if (!isPremium) {
            placeholderStats
        } else if (isPar3) {
            zeroStats
        } else {
            statsEntry
        }

        // Non-premium users get the parenthesised note on a new line, with an absolute size 11
        // span and a colour span passed for it.
        binding.footerText.text = app.getText(ResourceIds.teeShotPlannerNote).let {
            if (!isPremium) {
                val text = "(" + getString2(ResourceIds.nonPremiumNote) + ")"
                StringBuilder(it).append("\n").append(text).applySpansToText(
                    text,
                    createAbsoluteSizeSpan(11),
                    createColorResourceSpan(ColorRes.noteColor)
                )
            } else {
                it
            }
        }

        // Zero means no sentence. Text is set only when the value is non-zero, since 0 is no valid
        // resource id. With left 0.2 and right 0.5, the left-lower sentence is chosen.
        val titleStringId = if (!isPremium) {
            ResourceIds.nonPremiumDescription
        } else if (!isPar3) {
            val leftValue = Item.LEFT.getAverageScore(realStats)
            val rightValue = Item.RIGHT.getAverageScore(realStats)
            // The comparison needs both sides; if either is missing, the sentence stays hidden.
            if (leftValue != Double.MIN_VALUE && rightValue != Double.MIN_VALUE) {
                if (leftValue < rightValue) {
                    ResourceIds.leftLowerDescription
                } else if (leftValue > rightValue) {
                    ResourceIds.rightLowerDescription
                } else {
                    ResourceIds.equalDescription
                }
            } else {
                0
            }
        } else {
            0
        }.also {
            binding.describeTv.run {
                setVisible(it != 0)
                if (it != 0) {
                    setText(it)
                }
            }
        }
        // populateStats reads the premium flag again through its default argument.
        populateStats(this, statsEntry, holePar)
    }
}
