/*
 * Lays out the scorecard body as columns, one item per hole index, with one stroke cell per player
 * index stacked vertically in each column. Each item is an empty vertical LinearLayout. bindHolder
 * inflates cells into it on first use, keeps each cell's binding in its view tag for reuse, and
 * passes every cell to bindCell, which fills in the gross stroke, the optional net stroke, the
 * edit marker and the click routing. setPlayerIndices and setScoringContext must be called before
 * binding, because bindHolder returns early without a scoring context and draws no cells without
 * player indices. buildRows adds a single footer column that fills the width left over after the
 * hole columns.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setPaddingLtrb
import com.selvoza.framework.setSize
import com.selvoza.framework.setVisibleOrInvisible
import com.selvoza.framework.sizeOrZero
import app.view.visible
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getNextHoleIndex
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import app.resources.setClickAction
import app.ui.binding.StrokeTextRowBinding
import views.gone
import app.view.isVisible
import app.view.dpToPxInt as pxFromDp
import app.view.resolveColor
import activityresult.isScramble
import app.round.ScoringCardHelper.getNetStroke
import app.round.ScoringCardHelper.getStroke
import com.raldalin.i8birdies.R.color as ColorRes

class ScorecardHolesAdapter(private val context: Context, private val currentHoleIndex: Int) :
  HeaderFooterAdapter<Int>(context) {
  /**
   * Order of the rows in every column. Null leaves each column and the footer without cells.
   */
  private var playerIndices: List<Int>? = null
  private var scoringContext: ScoringContext? = null

  /**
   * Builds the footer only once, because any existing footerView returns early, so later changes
   * to the players or columns do not rebuild it.
   */
  fun buildRows() {
    if (footerView != null) return
    val width = ScorecardLayout.contentWidth
    val columnCount = dataCount
    // Takes the leftover width, for example 400 minus 5 columns of 60, which is 100. It never goes
    // below minColumnWidth, even when the columns overflow the width.
    val columnWidth =
      width.minus(columnCount * ScorecardLayout.contentColumnWidth)
        .coerceAtLeast(ScorecardLayout.minColumnWidth)
    LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setSize(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

      // Each filler row uses the same flags that bindCell applies to the add-player placeholder
      // and has no edit marker.
      playerIndices?.forEachIndexed { index, playerIndex ->
        StrokeTextRowBinding.inflate(inflater).apply {
          root.apply {
            setSize(columnWidth, ScorecardLayout.rowHeight)
          }

          gross.setInvisibleOrShow(true)
          net.setInvisibleOrShow(true)
          edit.gone()

          // Stripes odd rows in the same way bindHolder does, so the filler rows line up with the
          // hole cells.
          if (index % 2 == 1) {
            root.setBackgroundColor(ColorRes.rowStripe.resolveColor())
          }
          addView(root)
        }
      }
      footerView = this
    }
  }

  override fun bindItem(holder: ItemViewHolder, position: Int, holeIndex: Int) {
    bindHolder(holder, position, holeIndex)
  }

  /**
   * Starts with no cells. bindHolder adds them lazily to match the player count.
   */
  override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
    val container = LinearLayout(parent.context).apply {
      orientation = LinearLayout.VERTICAL
      setSize(ScorecardLayout.contentColumnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    return ItemViewHolder(container)
  }

  private fun bindCell(
    scoringContext: ScoringContext, itemBinding: StrokeTextRowBinding,
    holeIndex: Int, playerIndex: Int
  ) {
    // Re-shows a cell that bindHolder may have hidden in an earlier, shorter bind.
    itemBinding.root.visible(true)
    itemBinding.gross.setInvisibleOrShow(playerIndex.isAddPlayerIndex())
    itemBinding.net.setInvisibleOrShow(playerIndex.isAddPlayerIndex())

    // The add-player placeholder gets no stroke, no edit marker and a cleared click listener. It
    // returns before anything else is bound.
    if (playerIndex.isAddPlayerIndex()) {
      itemBinding.edit.gone()
      itemBinding.gross.setOnClickListener(null)
      return
    }

    // Negative hole indices never allow editing, and neither do shared mode or non-member rounds.
    val isIndividualGame =
      holeIndex >= 0 && !scoringContext.isSharedMode && RoundUtil.isMemberGame(scoringContext.round)
    itemBinding.gross.bindStrokeText(scoringContext, playerIndex, holeIndex)

    // Below, a value of zero or less leaves the net text empty and allows the edit marker.
    val scoreIndex = scoringContext.getStroke(playerIndex, holeIndex)
    // The special negative hole indices get no side padding
    if (holeIndex == -101 ||
      holeIndex == -100) {
      itemBinding.gross.setPaddingLtrb(left = 0, right = 0)
    } else {
      itemBinding.gross.setPaddingLtrb(left = 7.pxFromDp,
        right = 7.pxFromDp)
    }

    // The click action is always installed but does nothing unless the cell is editable.
    // Stroke-gained players open the full scoring screen at this hole, and all others get the
    // quick entry dialog.
    itemBinding.gross.setClickAction {
      if(isIndividualGame) {
        if (scoringContext.round.getScoringMode(playerIndex) == Round.ScoringMode.STROKE_GAINED) {
          ScoringActivity.launchWithOptions(
            context as BaseActivity,
            scoringContext.round.localId,
            holeIndex = holeIndex,
            editScorePlayIndex = playerIndex
          )
        } else {
          ScoreEntryDialog.showWithDefaults(
            context as BaseActivity, scoringContext,
            playerIndex, holeIndex
          )
        }
      }
    }

    val nextHoleIndex = scoringContext.round.getNextHoleIndex(playerIndex)
    // Shown only on the one cell whose hole matches that player's next hole index, and only while
    // it has no positive stroke.
    itemBinding.edit.visible(
      isIndividualGame && scoreIndex <= 0 &&
          holeIndex == nextHoleIndex)

    // Net text and its divider line appear only in scramble rounds. The isVisible check below
    // relies on the visibility just set.
    itemBinding.net.setVisibleOrInvisible(scoringContext.round.isScramble)
    itemBinding.line.setVisibleOrInvisible(scoringContext.round.isScramble)

    if (itemBinding.net.isVisible) {
      if (scoreIndex <= 0) {
        itemBinding.net.text = ""
      } else {
        itemBinding.net.text =
          scoringContext.getNetStroke(playerIndex, holeIndex).toString()
      }
    }
  }

  fun bindHolder(holder: ItemViewHolder, position: Int, holeIndex: Int) {
    (holder.itemView as? LinearLayout)?.also {
      // Without a scoring context, the column is left exactly as it was last bound.
      val context = scoringContext ?: return
      val playerIndices = playerIndices

      var index = 0
      // The child at each index is reused when its tag holds a binding. Otherwise a new cell is
      // inflated and appended, which keeps the child positions equal to the row indices.
      playerIndices?.forEach { playerIndex ->
        val cellView = it.getChildAt(index)
        (cellView?.tag as? StrokeTextRowBinding ?: StrokeTextRowBinding.inflate(inflater)
        .apply {
          root.apply {
            setSize(ScorecardLayout.contentColumnWidth, ScorecardLayout.rowHeight)
          }

          gross.apply {
            givingWidth = 6.pxFromDp
            textSize = 17f
          }

          // Storing the binding in the tag is what lets later binds reuse this cell instead of
          // inflating again.
          root.tag = this
          it.addView(root)
        }).let { binding ->
          if (index % 2 == 1) {
            binding.root.setBackgroundColor(ColorRes.rowStripe.resolveColor())
          }
          bindCell(context, binding, holeIndex, playerIndex)
        }
        index++
      }

      // Hide additional cells
      for (cellIndex in playerIndices.sizeOrZero() until it.childCount) {
        it.getChildAt(cellIndex).gone()
      }

      // Highlight the current hole
      if (currentHoleIndex == holeIndex) {
        it.foreground = ColorDrawable(ColorRes.currentHoleHighlight.resolveColor())
      } else it.foreground = null
    }
  }

  /**
   * Only stores the list. The caller must trigger a rebind for it to take effect.
   */
  fun setPlayerIndices(indices: List<Int>?) {
    playerIndices = indices
  }

  /**
   * Only stores the context. Null makes bindHolder skip binding until a context is set again.
   */
  fun setScoringContext(scoringContext: ScoringContext?) {
    this.scoringContext = scoringContext
  }
}
