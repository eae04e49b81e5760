/*
 * Shows how the club met the ball in five contact zones: fat, toe, heel, middle and thin, each in
 * its own tinted text view. bindStickContactSummary fills every zone with a whole-number
 * percentage and toggles the premium labels; non-premium users get fixed sample figures.
 * showStickContactHighlight instead hides every zone except the one recorded on a single shot.
 * bind never makes the value views visible again, so binding after a highlight leaves them hidden.
 * Taps on the total text go to premiumCallback.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.resources.ResourceIds4
import app.resources.appendFormattedResource
import app.resources.appendLightSizedText
import app.resources.setClickListener
import app.ui.binding.StatsSummaryBinding3
import app.view.dpToPxInt
import extensions.getAppColor
import app.view.getAppString
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingBottom
import app.view.setVisible as setVisibleFlag
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.raldalin.i8birdies.R.color as ColorRes

class ClubContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: StatsSummaryBinding3

    /**
     * Invoked when the total text is tapped; if it is null, the tap does nothing.
     */
    var premiumCallback: (() -> Unit)? = null

    init {
        binding = StatsSummaryBinding3.inflateInto(inflaterOf(this), this)
        // BlendModeColorFilter is only available from API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_ATOP paints the color over the background's opaque pixels; fat, toe and heel
            // share the off-center color, while middle and thin each get their own.
            binding.valueOneText.background.colorFilter = BlendModeColorFilter(ColorRes.contactOffCenter.getAppColor(), BlendMode.SRC_ATOP)
            binding.valueFiveText.background.colorFilter = BlendModeColorFilter(ColorRes.contactOffCenter.getAppColor(), BlendMode.SRC_ATOP)
            binding.valueTwoText.background.colorFilter = BlendModeColorFilter(ColorRes.contactOffCenter.getAppColor(), BlendMode.SRC_ATOP)
            binding.valueThreeText.background.colorFilter = BlendModeColorFilter(ColorRes.contactMiddle.getAppColor(), BlendMode.SRC_ATOP)
            binding.valueFourText.background.colorFilter = BlendModeColorFilter(ColorRes.contactThin.getAppColor(), BlendMode.SRC_ATOP)
        } else {
            // Applies the same tints through the older setColorFilter with a PorterDuff mode for
            // devices below API 29.
            binding.valueOneText.background.setColorFilter(ColorRes.contactOffCenter.getAppColor(), PorterDuff.Mode.SRC_ATOP)
            binding.valueFiveText.background.setColorFilter(ColorRes.contactOffCenter.getAppColor(), PorterDuff.Mode.SRC_ATOP)
            binding.valueTwoText.background.setColorFilter(ColorRes.contactOffCenter.getAppColor(), PorterDuff.Mode.SRC_ATOP)
            binding.valueThreeText.background.setColorFilter(ColorRes.contactMiddle.getAppColor(), PorterDuff.Mode.SRC_ATOP)
            binding.valueFourText.background.setColorFilter(ColorRes.contactThin.getAppColor(), PorterDuff.Mode.SRC_ATOP)
        }
        binding.root.setPaddingBottom(dpToPxInt(20))
        binding.totalText.setClickListener {
            premiumCallback?.invoke()
        }
    }

    /**
     * A premium user with null stickStats sees 0% in every zone. Values are truncated by toInt, so
     * 12.9 shows as 12%.
     */
    fun bindStickContactSummary(isPremium: Boolean, stickStats: ShotStatistics.StickContactSummary?) {
        // Non-premium users see fixed sample figures
        val dummySummary = if (!isPremium) ShotStatistics.StickContactSummary(36f, 10f, 8f, 12f, 5f) else null
        val summary = dummySummary ?: stickStats
        // Only the fat and thin zones put a label line above the percentage; the other three show
        // the number alone at size 17.
        binding.valueOneText.text = SpannableStringBuilder().appendFormattedResource(ResourceIds4.clubContactFat).append("\n").appendLightSizedText("${(summary?.fat ?: 0F).toInt()}%", 17)
        binding.valueFiveText.text = SpannableStringBuilder().appendLightSizedText("${(summary?.toe ?: 0F).toInt()}%", 17)
        binding.valueTwoText.text = SpannableStringBuilder().appendLightSizedText("${(summary?.heel ?: 0F).toInt()}%", 17)
        binding.valueThreeText.text = SpannableStringBuilder().appendLightSizedText("${(summary?.middle ?: 0F).toInt()}%", 17)
        binding.valueFourText.text = SpannableStringBuilder().appendFormattedResource(ResourceIds4.clubContactThin).append("\n").appendLightSizedText("${(summary?.thin ?: 0F).toInt()}%", 17)
        // Premium users see only the sub-label; non-premium users see the footnote, total and
        // label instead.
        binding.footnoteText.setVisibleFlag(!isPremium);binding.subLabelText.setVisibleFlag(isPremium);binding.totalText.setVisibleFlag(!isPremium);binding.labelText.setVisibleFlag(!isPremium)
    }

    fun showStickContactHighlight(shot: Shot?) {
        // Everything starts hidden. Middle uses setInvisible, so it keeps its layout space while
        // the other zones collapse with setGone.
        binding.footnoteText.setGone();binding.subLabelText.setVisible();binding.totalText.setGone();binding.labelText.setGone()
        binding.valueTwoText.setGone();binding.valueOneText.setGone();binding.valueFiveText.setGone();binding.valueFourText.setGone();binding.valueThreeText.setInvisible()
        // A null shot, detail or contact, or any other value, leaves every zone hidden. Fat and
        // thin get their text replaced by the label alone, which drops any percentage set by bind.
        when (shot?.detail?.stickContact) {
            StickContact.HEEL -> binding.valueTwoText.setVisible()
            StickContact.TOE -> binding.valueFiveText.setVisible()
            StickContact.THIN -> {
                binding.valueFourText.setVisible();binding.valueFourText.text = ResourceIds4.clubContactThin.getAppString()
            }
            StickContact.MIDDLE -> binding.valueThreeText.setVisible()
            StickContact.FAT -> {
                binding.valueOneText.setVisible();binding.valueOneText.text = ResourceIds4.clubContactFat.getAppString()
            }
            else -> {
            }
        }
    }
}
