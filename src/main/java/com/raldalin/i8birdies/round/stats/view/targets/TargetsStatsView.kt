/*
 * Shows target statistics as a two-column grid of progress rows, one row per TargetSummary entry,
 * inside a StatsView set to the targets stats type by default. The view owns a
 * TargetsStatsDataTransformation and a private adapter. Each setStatsData call replaces the
 * adapter's contents before passing the same data on to the base class. Every row displays the
 * entry's valueText, the trimmed full name of its TargetMeta and its progress.
 */
package com.raldalin.i8birdies.round.stats.view.targets

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setLayoutSize
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.GridDividerDecoration
import app.ui.binding.RoundProgressBinding2
import app.view.color
import app.view.dpToPxInt
import app.resources.IdRes
import com.raldalin.i8birdies.R.color as ColorRes
import androidx.viewbinding.ViewBinding

class TargetsStatsView(context: Context, isRoundSummary: Boolean, bypassPremium: Boolean, statsType: StatsType = StatsType.TARGETS) : StatsView<TargetSummary>(context, statsType, isRoundSummary, bypassPremium) {

    override val transformation: TargetsStatsDataTransformation = TargetsStatsDataTransformation()

    private val adapter: TargetsAdapter = TargetsAdapter(context)

    /**
     * Two cells per grid row.
     */
    private val gridView: RecyclerView = RecyclerView(context).also {
        it.layoutManager = GridLayoutManager(context, 2)
    }

    private val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    init {
        params.gravity = Gravity.CENTER
        params.leftMargin = 15.dpToPxInt
        // The right margin mirrors the left, so the centred grid keeps equal 15dp gaps on both
        // sides.
        params.rightMargin = params.leftMargin

        addView(gridView, params)

        gridView.adapter = adapter
        // Draws 15dp dividers between grid cells in the divider colour.
        gridView.addItemDecoration(GridDividerDecoration(context, 15.dpToPxInt, ColorDrawable(AppUtil.getColor(ColorRes.divider))))
    }

    override fun setStatsData(statsData: TargetSummary?) {
        // The grid is refilled from the new entries before the base class handles the same data;
        // no data empties it.
        adapter.replaceAll(statsData?.entryList.orEmpty())
        super.setStatsData(statsData)
    }

    private inner class TargetsAdapter(context: Context) : BindingAdapter<TargetSummary.TargetEntry>(context) {
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            val itemBinding = RoundProgressBinding2.inflate(inflater, parent, false)
            // The progress bar is drawn 20dp wide.
            itemBinding.progressView.setProgressBarWidth(20.dpToPxInt)
            // Each row has a fixed height of 30dp.
            itemBinding.root.setLayoutSize(Int.MIN_VALUE, 30.dpToPxInt)

            return itemBinding
        }

        override fun onBindItemAt(viewBinding: ViewBinding, item: TargetSummary.TargetEntry, position: Int) {
            if (viewBinding is RoundProgressBinding2) {
                viewBinding.valueLabel.text = item.valueText
                // Trimming strips surrounding whitespace from the full name before it becomes the
                // label.
                viewBinding.progressLabel.text = item.targetMeta.fullNameText.trim()
                // The cap and both colours are set again on every bind, together with the item's
                // own text and progress.
                viewBinding.progressView.setStrokeCap(Paint.Cap.SQUARE)
                viewBinding.progressView.setProgressBgColor(ColorRes.progressBackground.color())
                viewBinding.progressView.setProgressColor(IdRes.progressForeground.color())
                // progress is achieved divided by target as computed by the transformation, so a
                // value of 1 marks a target that was reached.
                viewBinding.progressView.setProgress(item.progress)
            }
        }
    }
}
