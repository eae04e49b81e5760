/*
 * Shows a row of player items for one hole. The selected player gets a larger avatar, a pointer
 * and a decoration image, other players show their name, and a fixed item stands for the extra
 * player. setData stores the context, selection, hole and listener, builds the item views once,
 * then rebinds every item. A tap on an item or its stroke text reports that player's index to the
 * listener. Each item view is tagged with its player index and carries its own binding, so
 * rebinding finds views by tag without inflating again.
 */
package com.raldalin.i8birdies.scoring.widget.scored

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.id as ViewTagKeys
import com.selvoza.framework.inflater
import com.selvoza.framework.setMargins
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.scoring.scorecard.ScorecardConstants
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ViewScoredPlayerItemBinding
import app.ui.binding.ViewScoredPlayersBinding
class PlayersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
        RoundCardHost {
    private val binding = ViewScoredPlayersBinding.inflate(inflater(), this, true)
    private lateinit var scoringContext: ScoringContext
    private var selectedPlayerIndex = 0
    private var holeIndex = 0
    private lateinit var onPlayerIndexChangedListener: (Int) -> Unit

    override val iViewHelper: ViewHelper?
        get() = ViewHelpers.create(this)

    override val view: PlayersView
        get() = this

    /**
     * Items are inflated without being attached; the caller adds them. The plain tag holds the
     * player index so setupItemView can find the view, and the binding is kept under bindingTagKey
     * so it can be reused.
     */
    private fun createItemView(parent: View, playerIndex: Int): View {
        val childBinding = ViewScoredPlayerItemBinding.inflate(parent.inflater())
        childBinding.root.setSize(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        childBinding.decorateIm.setSize(decorateSize, decorateSize)
        childBinding.root.tag = playerIndex
        childBinding.root.setTag(ViewTagKeys.bindingTagKey, childBinding)
        return childBinding.root
    }

    fun setData(
            scoringContext: ScoringContext,
            selectedPlayerIndex: Int,
            holeIndex: Int,
            listener: (Int) -> Unit,
            playerIndexList: List<Int>
    ) {
        this.scoringContext = scoringContext
        this.selectedPlayerIndex = selectedPlayerIndex
        this.holeIndex = holeIndex
        onPlayerIndexChangedListener = listener

        // init itemViews
        if (binding.playersLayout.tag == null) {
            binding.playersLayout.tag = true
            playerIndexList.forEach {
                binding.playersLayout.addView(createItemView(this, it))
            }
        }

        // Runs on every call, so a new selection or hole restyles all items.
        playerIndexList.forEach { setupItemView(it) }
    }

    private fun setupItemView(playerIndex: Int) {
        val itemView = binding.playersLayout.findViewWithTag<View>(playerIndex)

        itemView.setOnClickListener {
            notifyPlayerIndexChanged(playerIndex, it)
        }

        val childBinding = itemView.getTag(ViewTagKeys.bindingTagKey) as ViewScoredPlayerItemBinding

        // The extra player gets a small avatar, a fixed image and a label, and reads no player or
        // strokes from the round.
        if (playerIndex == ScorecardConstants.getExtraPlayerIndex()) {
            childBinding.avatarIm.setSize(avatarSizeSmall, avatarSizeSmall)
            childBinding.avatarIm.setImageResource(R.drawable.extraPlayerAvatar)

            childBinding.nameTv.setVisible(true)
            childBinding.nameTv.setText(StringIds.extraPlayerLabel)
        } else {
            val player: PlayerId? = scoringContext.round.getPlayerId(playerIndex)
            val isSelected = selectedPlayerIndex == playerIndex
            val avatarSize = if (isSelected) avatarSizeLarge else avatarSizeSmall
            // Selected: large avatar, 3dp offsets and a second margin that centres it in the
            // decoration, for example (160 - 143) / 2 = 8px on a 1080px screen. Unselected: small
            // avatar, 7dp offsets and 0.
            val offsetDp = AppUtil.dpToPx(if (isSelected) 3f else 7f)
            val offsetPx = if (isSelected) (decorateSize - avatarSizeLarge) / 2 else 0

            ScoringUtil.setPlayerAvatar(childBinding.avatarIm, player)
            childBinding.avatarIm.setSize(avatarSize, avatarSize)
            // A radius of half the side makes the avatar round.
            childBinding.avatarIm.imageView.setCornerRadius(avatarSize / 2f)
            childBinding.avatarIm.setMargins(offsetDp, offsetPx, offsetDp)

            childBinding.nameTv.setVisible(!isSelected)
            if (!isSelected) {
                // The name shows only for unselected players and turns red when the round has no
                // player id at this index.
                childBinding.nameTv.setTextColor(if (player == null) Color.RED else AppUtil.normalTextColor)
                childBinding.nameTv.text = RoundUtil.getPlayerName(player)
            }

            childBinding.pointIm.setVisible(isSelected)

            childBinding.decorateIm.setVisible(isSelected)

            // The extra-strokes badge shows only when the player gets more than zero extra strokes
            // on this hole.
            childBinding.extraStrokeLayout.setVisible(RoundUtil.getExtraStrokes(scoringContext.round, holeIndex, playerIndex) > 0)
            childBinding.extraStrokeLayout.setCornerRadius(avatarSize / 2f)

            ScoringUtil.bindStrokeText(childBinding.strokeTv, scoringContext, holeIndex, playerIndex)
            // Tapping the stroke text forwards to the item's own click, so it selects the player
            // the same way.
            childBinding.strokeTv.setOnClickListener {
                performItemClick(childBinding)
            }
        }

    }

    private fun performItemClick(childBinding: ViewScoredPlayerItemBinding) {
        childBinding.root.callOnClick()
    }

    private fun notifyPlayerIndexChanged(playerIndex: Int, itemView: View) {
        onPlayerIndexChangedListener(playerIndex)
    }

    private companion object {
        // sizes are derived from the screen width
        val avatarSizeSmall: Int
        val avatarSizeLarge: Int
        val decorateSize: Int
        val itemWidth: Int

        /**
         * Runs once, when the class is first used, with the display width at that moment. For
         * 1080px this gives small 114, large 143 and decoration 160. Each item is one fifth of the
         * width less 30dp, so five items fit across.
         */
        init {
            val displayWidth = AppUtil.displayMetrics.widthPixels
            avatarSizeSmall = (displayWidth * 0.106f).toInt()
            avatarSizeLarge = (displayWidth * 0.133f).toInt()
            decorateSize = (displayWidth * 0.149f).toInt()
            itemWidth = (displayWidth - AppUtil.dpToPx(30f)) / 5
        }
    }
}
