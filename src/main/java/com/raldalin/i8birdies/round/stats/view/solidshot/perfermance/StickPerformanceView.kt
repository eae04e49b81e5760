/*
 * Wraps the bar chart in a frame that can also show an empty-state icon and message. A list of
 * usage entries goes through the exposed transformation into chart data. An empty result makes the
 * icon and text visible, and the data is rendered either way.
 */
package com.raldalin.i8birdies.round.stats.view.solidshot.perfermance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.view.dpToPxInt
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisibleOrGone
import com.selvoza.golf.common.bean.domain.user.StickUsageStatisticsHelper
import com.raldalin.i8birdies.round.stats.view.solidshot.StickStatsData
import com.raldalin.i8birdies.round.stats.view.solidshot.StickStatsView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.round.stats.view.solidshot.StickStatsTransformation

class StickPerformanceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public, so callers can reuse the same conversion that setStatsData(list) applies.
     */
    val transformation = StickStatsTransformation()

    private val statsView = StickStatsView(context)
    private val emptyText = TextView(context).apply {
        setTextColor(AppUtil.getColor(ColorRes.emptyHintTextColor))
        gravity = Gravity.CENTER
        setText(ResourceIds4.emptyStatsMessage)
        setTextSizeSp(17f)
        setPadding(40.dpToPxInt(), 0, 40.dpToPxInt(), 0)
        setGone()
    }
    private val emptyIcon = ImageView(context).apply {
        setBackgroundResource(ResourceIds.emptyStatsIcon)
        setGone()
    }

    init {
        // The icon and text share one centered, wrap-content params object. The chart is added
        // last with the frame's default params, so it sits on top until setEmptyVisible raises the
        // others.
        with(FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }) {
            addView(emptyText, this)
            addView(emptyIcon, this)
            addView(statsView)
        }
    }

    fun setEmptyVisible(visible: Boolean) {
        emptyIcon.setVisibleOrGone(visible)
        // The icon is raised before the text, so the text ends up topmost. Raising also happens
        // when hiding, which only reorders the children.
        emptyIcon.bringToFront()
        emptyText.setVisibleOrGone(visible)
        emptyText.bringToFront()
    }


    fun setStatsData(stickList: List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry>?) {
        // stickList may be null; it is passed to toStatsData unchanged.
        val data = transformation.toStatsData(stickList)
        setEmptyVisible(data.entries.isEmpty())
        setStatsData(data)
    }

    /**
     * This overload leaves the empty icon and text as they last were.
     */
    fun setStatsData(statsData: StickStatsData) {
        statsView.render(statsData)
    }
}
