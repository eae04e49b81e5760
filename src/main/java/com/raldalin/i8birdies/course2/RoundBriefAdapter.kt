/*
 * Shows each RoundBrief as a DetailPanelBinding row and reuses the inner round views across rows.
 * When a row is recycled, onRecycleItem strips the views out of roundDetailsLayout and keeps them
 * in cachedViews. On the next bind, obtainRoundView takes a view of the class the item needs from
 * that pool, or creates one, and onBindItemAt binds it and adds it back. The row's background,
 * date, weather, progress text, live badge and round-mode label are all set again from the item on
 * every bind.
 */
package com.raldalin.i8birdies.course2

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.DetailPanelBinding
import com.selvoza.framework.adapter.BindingAdapter
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.isStrokeGainedBrief
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundCardView
import com.raldalin.i8birdies.scoring.widget.round.IRoundView
import com.raldalin.i8birdies.scoring.widget.round.RoundSummaryView
import com.raldalin.i8birdies.scoring.widget.round.bindWeather
import com.raldalin.i8birdies.scoring.widget.round.describeProgress
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.R
import app.resources.getConfigValueV2
import app.view.isVisible
import app.view.removeAllViewsAndCollect
import app.view.setLeftDrawableRes

class RoundBriefAdapter(private val context: Activity, private val userId: UserId) :
    BindingAdapter<RoundBrief>(context) {
    /**
     * Round views detached from recycled rows. The pool can hold RoundSummaryView and
     * ScrambleRoundCardView instances together, and obtainRoundView removes whatever it hands out.
     */
    private val cachedViews = mutableListOf<View>()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return DetailPanelBinding.inflate(inflater, parent, false)
    }

    /**
     * onBindItemAt only adds to roundDetailsLayout and never clears it, so this step is what
     * leaves one round view per row. Bindings of any other type contribute nothing to the pool.
     */
    override fun onRecycleItem(binding: ViewBinding) {
        when (binding) {
            is DetailPanelBinding -> cachedViews += binding.roundDetailsLayout.removeAllViewsAndCollect()
            else -> {}
        }
    }

    override fun onBindItemAt(binding: ViewBinding, item: RoundBrief, position: Int) {
        when (binding) {
            is DetailPanelBinding -> {
                // Pending rounds get their own drawable. The drawable is swapped before
                // binding.root.background is read below, so the tint lands on the new drawable.
                binding.root.setBackgroundResource(
                    if (item.isPendingBrief) R.drawable.home_panel_pending_round_bg
                    else R.drawable.home_panel_round_bg
                )

                val background = binding.root.background
                // The colour is applied only when the drawable is a GradientDrawable. Any other
                // drawable keeps its own colours.
                if (background is GradientDrawable) {
                    background.setColor(ColorStateList.valueOf(getConfigValueV2()))
                }


                with(binding.roundDetailsLayout) {
                    // The view is added with no parent, because pooled views were detached from
                    // their old layout in onRecycleItem.
                    val roundView = obtainRoundView(item)
                    roundView.bindRound(userId, item, false)
                    addView(roundView as View)
                }

                with(binding.labelText1) {
                    text = DateUtil.formatDate(item.startTimestamp)
                }

                with(binding.weather) {
                    bindWeather(item)
                }

                with(binding.valueText2) {
                    text = item.describeProgress()
                }
                with(binding.live) {
                    setVisible(item.isPendingBrief)
                }
                with(binding.roundMode) {
                    // The label shows for stroke-gained rounds and for scramble rounds, and a
                    // scramble setting wins for both text and icon. For example, a scramble round
                    // that is also stroke gained shows csn_scramble with no left icon, since
                    // resource 0 is used.
                    setVisible(item.isStrokeGainedBrief || item.scrambleSetting != null)
                    setText(
                        if (item.scrambleSetting != null) R.string.csn_scramble else R.string.stroked_gained
                    )
                    setLeftDrawableRes(if (item.scrambleSetting != null) 0 else R.drawable.ic_stroke_gained_green)
                }
                // This reads the visibility set just above, so it must stay after those blocks.
                // The anchor shows only when the live badge is visible and the mode label is not.
                binding.anchor.setVisible(binding.live.isVisible && !binding.roundMode.isVisible)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * A null scrambleSetting needs a RoundSummaryView, and anything else needs a
     * ScrambleRoundCardView. The match uses the exact javaClass. Removing the view from
     * cachedViews keeps it from being handed to two rows. New views get MATCH_PARENT in both
     * directions, while reused views keep the layout params they already had.
     */
    private fun obtainRoundView(item: RoundBrief): IRoundView {
        val expectedViewClass =
            if (item.scrambleSetting == null) RoundSummaryView::class.java else ScrambleRoundCardView::class.java
        val reused = cachedViews.firstOrNull { it.javaClass == expectedViewClass }
        return if (reused != null) {
            cachedViews.remove(reused)
            reused as IRoundView
        } else {
            val newView = if (item.scrambleSetting == null) RoundSummaryView(context) else ScrambleRoundCardView(context)
            newView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            newView
        }
    }
}
