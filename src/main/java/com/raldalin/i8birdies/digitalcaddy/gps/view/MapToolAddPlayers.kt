/*
 * Shows a map tool card listing the round's player avatars and opens it when the player count
 * changes and the round has no Sixes game. updateForRound loads the players and, while the view is
 * visible, compares the count with the last one seen. A change queues delayedExpand after 500 ms
 * and sets the shared pendingShow flag, while a Sixes game cancels a pending expand and collapses
 * the card. animate drives updateLayout from 0 to 1 or back, growing width and height together.
 * The end of an expansion reports the tool to the map view's scoringControl, and the end of a
 * collapse clears pendingShow.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import animation.ProgressAnimator
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.extension.dp as toPixels
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener
import app.ui.binding.RecyclerSectionBinding
import app.view.findActivity
import app.view.isVisible
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.setWidth
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.firstSixesGame
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.widget.tools.findMapView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import kotlin.math.max

class MapToolAddPlayers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved only when first used, at the end of an expansion; the cast and the !! in
     * resolveMapView throw if the host is not an OverlayTrackingActivity or has no map view.
     */
    private val activity by lazy(::resolveActivity)
    private val animationHelper by lazy(::createAnimationHelper)
    private val mapView by lazy { resolveMapView() }

    private val adapter = PlayerAdapter(context)
    private val binding: RecyclerSectionBinding =
        RecyclerSectionBinding.inflate(inflaterOf(), this).apply {
        // Dividers of itemSpacing width sit between avatars, matching the spacing that
        // itemsTotalTargetWidth counts per item.
        layoutPlayers.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes.dividerColor)
                .size(itemSpacing)
                .build()
        )
        layoutPlayers.adapter = adapter
        post {
            layoutParams.width = collapsedWidth
            layoutParams.height = collapsedHeight
        }

        // Starts hidden; updateLayout shows it as soon as the expansion percent is above zero.
        layoutLeft.setVisible(false)
        closeIm.setDebouncedClickListener {
            animate(false);
        }
    }
    /**
     * -1 means no count recorded yet; the first visible updateForRound stores the current count,
     * so the card does not open on its first update.
     */
    private var lastItemCount = -1

    /** The delayed expand queued by a player-count change, kept so a Sixes game can cancel it. */
    private val delayedExpand = Runnable { animate(true) }

    private fun resolveActivity(): OverlayTrackingActivity {
        return context.findActivity() as OverlayTrackingActivity
    }

    private fun createAnimationHelper() = ProgressAnimator()

    private fun resolveMapView(): MapView {
        return activity.findMapView()!!
    }

    private fun animate(show: Boolean) {
        animationHelper.animate(
            if (show) 0f else  1f, if (show) 1f else 0f,
            onValueChanged = this::updateLayout,
            duration = animationDuration,
            onAnimationEnd = {
                if (!show) {
                    // pendingShow is cleared only here, so isShowing stays true from the queued
                    // expand until a collapse finishes.
                    pendingShow = false
                } else {
                    mapView.scoringControl.onToolShown(this)
                }
            })
    }

    private fun updateLayout(percent: Float) {
        binding.emptyText.measure(View.MeasureSpec.makeMeasureSpec(Int.MIN_VALUE, 1000), 0)
        val targetWidth = max(itemsTotalTargetWidth,
            binding.emptyText.measuredWidth + 4.toPixels) + 44.toPixels
        val heightDiff = expandedHeight - collapsedHeight
        // Example: with 3 players the avatars need max(3 × (32 + 5) + 20, 102) = 131dp, so with a
        // narrower empty text the target is 175dp, and at percent 1 the width is 60 + 175 = 235dp
        // while the height goes from 60dp to 80dp.
        val width =  collapsedWidth + (percent * targetWidth).toInt()
        layoutParams.width = width
        layoutParams.height = collapsedHeight + (percent * heightDiff).toInt()
        binding.layoutLeft.setVisible(percent > 0f)
        binding.emptyText.alpha = percent
        binding.layoutPlayers.alpha = percent
        requestLayout()
    }

    private val itemsTotalTargetWidth: Int
        get() {
            // The 102dp floor widens short lists: 2 players give 2 × 37 + 20 = 94dp, raised to
            // 102dp.
            return max(adapter.itemCount * (itemWidth + itemSpacing) + 20.toPixels,
                102.toPixels)
        }

    private class PlayerAdapter(context: Context) : MyRecyclerView.BaseAdapter2<PlayerId>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Avatars are built in code as squares of itemWidth, with no layout inflation.
            val view = RemoteAvatarImageView(context)
            view.layoutParams = FlexboxLayout.LayoutParams(itemWidth, itemWidth)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RemoteAvatarImageView).apply {
                setAvatar(getItem(position))
                // Every item is given the same drawable instance held by the companion.
                background = itemBackground
            }
        }
    }

    fun updateForRound(scoringContext: ScoringContext) {
        // Items are replaced even while hidden, and lastItemCount is updated at the end either
        // way, so count changes made while hidden never trigger a later expansion.
        adapter.setItems(scoringContext.round.notNullPlayerIds)
        if (isVisible) {
            binding.layoutPlayers.setWidth(itemsTotalTargetWidth)
            if (lastItemCount < 0) {
                lastItemCount = adapter.itemCount
            }
            val sixesGame = scoringContext.firstSixesGame
            // A Sixes game collapses only a card that is open or waiting to open; otherwise it
            // leaves the card as it is.
            if (sixesGame != null && pendingShow) {
                removeCallbacks(delayedExpand)
                animate(false)
            } else if (sixesGame == null && (lastItemCount != adapter.itemCount)) {
                // Already open or queued: jump straight to the full layout so the width follows
                // the new count, with no second delayed expand.
                if (pendingShow) {
                    updateLayout(1f)
                } else {
                    pendingShow = true
                    postDelayed(delayedExpand, 500)
                }
            }
        }
        lastItemCount = adapter.itemCount
    }

    companion object {
        private val expandedHeight = AppUtil.dpToPx(80f)
        val itemBackground = AppUtil.getDrawableSafely(ResourceIds.avatarBackground)
        val itemWidth = AppUtil.dpToPx(32f)
        private val itemSpacing = AppUtil.dpToPx(5f)
        private val collapsedWidth = AppUtil.dpToPx(60f)
        private val collapsedHeight = AppUtil.dpToPx(60f)
        private const val animationDuration = 300L
        /**
         * Lives in the companion, so every instance shares one flag; only this class can change
         * it.
         */
        @Volatile var pendingShow = false
            private set

        /** A players card is showing or about to expand. */
        fun isShowing(): Boolean = pendingShow
    }
}
