/*
 * Shows the summary under the stat rows: a header with two counts, plus one target cell for each
 * TargetMeta entry. Each time the scoring context changes, the scored hole count is worked out
 * once and used for both header totals and for every target cell. The TextViews are then set to
 * all caps.
 */
package com.raldalin.i8birdies.scoring.lscorecard.stats

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.ui.binding.HeaderBinding2
import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setupCutoutPadding
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import com.raldalin.i8birdies.scoring.getScoredHoleCount
import com.raldalin.i8birdies.util.AppUtil
import app.scoring.ScoringContextListener
import app.resources.ResourceIds3
import app.round.selftarget.SelfTargetCellView

class StatsSummaryView2(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener {

    /**
     * The holders are kept in TargetMeta order, so each refresh can rebind every cell against its
     * own meta.
     */
    private val viewHolders = Lists.newArrayList<TargetRowHolder>()
    private val binding: HeaderBinding2

    override fun getView() = this

    init {
        binding = HeaderBinding2.inflate(inflaterOf(this), this, true)

        val iconSize = AppUtil.dpToPx(44f)
        TargetMeta.entries.forEachIndexed { index, targetMeta ->
            val holder = TargetRowHolder(context, iconSize, targetMeta)
            viewHolders.add(holder)
            binding.bodyLayout.addView(holder.view)
            // Spacers go only between cells, never after the last one. For example, three entries
            // give three cells and two weighted spacers, and those spacers share the leftover
            // width.
            if (index < TargetMeta.entries.size - 1) {
                binding.bodyLayout.addView(
                    Space(context),
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 10f)
                )
            }
        }

        // Cutout padding is applied only on API 28 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setupCutoutPadding()
        }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        val scoredHoleCount = scoringContext.getScoredHoleCount()
        // The right label shows the par-or-better total and the left label shows the
        // bogey-or-worse total, both limited to the scored hole count.
        binding.rightLabel.text = scoringContext.roundResult.getTotalParOrBetter(scoredHoleCount).toString()
        binding.leftLabel.text = scoringContext.roundResult.getTotalBogeyOrWorse(scoredHoleCount).toString()

        viewHolders.forEach { holder ->
            holder.bindTarget(scoringContext, holder.targetMeta, scoredHoleCount)
        }

        // This runs after every bind, so text set by bindTarget is also shown in caps.
        this.flattenViews().mapNotNull { it as? TextView }.forEach { it.isAllCaps = true }
    }

    private class TargetRowHolder(
        context: Context?,
        viewWidth: Int,
        val targetMeta: TargetMeta
    ) : SelfTargetCellView(context, viewWidth) {

        init {
            // The progress bar width is 5dp, converted to pixels.
            progressView.setProgressBarWidth(AppUtil.dpToPx(5f))
        }

        /**
         * The view is inflated with no parent, so it is not attached here; the caller adds it to
         * the body layout.
         */
        override fun createView(context: Context): View =
            LayoutInflater.from(context).inflate(ResourceIds3.statsTargetCellLayout, null, false)
    }
}
