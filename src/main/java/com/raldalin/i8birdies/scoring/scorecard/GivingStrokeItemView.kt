/*
 * A scorecard row that shows, in each hole cell, the giving strokes for one player and lets the
 * user set them by hand through a choice dialog. The GivingStrokeHelper arrives through
 * onGivingStrokeChanged, and bindCell does nothing until it has been supplied. Each cell draws one
 * dot per stroke, coloured by the stroke's sign. In manual mode with edit rights, a hole icon
 * marks holes without strokes and highlights the first of them. Tapping a cell opens the dialog,
 * and the chosen value is written through the helper before onScoringContextChanged redraws the
 * row.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.dialog2.ChoiceDialog2
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflateLayout
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.canEditBetting
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setDebouncedClickListener as onClick
import app.round.givingstroke.GivingStrokeHelper
import app.round.givingstroke.GivingStrokeListener
import numbers.IntRangeList
import app.round.ScoringCardHelper.getHoleMarkers
import views.isViewVisible

class GivingStrokeItemView(context: Context) : ScorecardRowView(context), GivingStrokeListener {

    /**
     * Null until onGivingStrokeChanged runs; the helper must be set before cells are bound or they
     * stay unbound.
     */
    private var gameGivingStrokeHelper: GivingStrokeHelper? = null

    /**
     * Built once on first use and returned as the header; updateAdapter rebinds it on each update.
     */
    private val playerHeaderView: ScorecardPlayerRowView by lazy { createPlayerHeaderView(context) }

    private fun isNoGivingStroke(givingStroke: Int): Boolean {
        // Integer.MAX_VALUE is treated exactly like zero, both for hiding the dots and for showing
        // the hole icon.
        return givingStroke == 0 || givingStroke == Integer.MAX_VALUE
    }

    public override fun onGivingStrokeChanged(gameGivingStrokeHelper: GivingStrokeHelper) {
        this.gameGivingStrokeHelper = gameGivingStrokeHelper
    }

    public override fun bindCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame?) {
        val helper = gameGivingStrokeHelper ?: return
        // The magnitude sets the dot count and the sign sets the colour; e.g. 3 gives three
        // positive dots and -1 gives one negative dot.
        val givingStroke = helper.getGivingStroke(playerIndex, holeIndex)
        val strokeDotsLayout: LinearLayout = itemView.findViewById(Ids.strokeDotsLayout)
        strokeDotsLayout.setVisible(!isNoGivingStroke(givingStroke))
        if (strokeDotsLayout.isViewVisible()) {
            for (i in 0 until Math.abs(givingStroke)) {
                // Existing dot views are reused and only missing ones are created. A recycled cell
                // that showed 3 dots and now needs 1 reuses the first and hides the other two
                // below.
                val roundedTextView = if (i < strokeDotsLayout.childCount) {
                    strokeDotsLayout.getChildAt(i) as RoundedTextView
                } else {
                    RoundedTextView(strokeDotsLayout.context).also {
                        it.setCornerPercentage(0.5f)
                        strokeDotsLayout.addView(it, STROKE_DOT_PARAMS)
                    }
                }
                roundedTextView.setVisible(true)
                roundedTextView.setBackgroundResource(if (givingStroke > 0) ColorRes.positiveStrokeBackground else ColorRes.negativeStrokeBackground)
            }
            // Leftover dots from an earlier, larger count are hidden rather than removed, so they
            // can be shown again later.
            for (i in Math.abs(givingStroke) until strokeDotsLayout.childCount) {
                strokeDotsLayout.getChildAt(i).setVisible(false)
            }
        }
        val givingStrokeIcon: ImageView = itemView.findViewById(Ids.givingStrokeIcon)
        val game = helper.settingContext.bettingInfo.bettingGame
        // The icon marks a hole still to fill, and appears only when the game is editable, strokes
        // are entered manually, and this hole has none.
        givingStrokeIcon.setVisible(
            canEditBetting(scoringContext, game) &&
                helper.calculationMode == GivingStrokeSetting2.CalculationMode.MANUAL &&
                isNoGivingStroke(givingStroke)
        )
        if (givingStrokeIcon.isViewVisible()) {
            // First hole of this player that has no giving stroke yet
            val index = getHoleMarkers(scoringContext)
                .filter { it >= 0 }
                .first { isNoGivingStroke(helper.getGivingStroke(playerIndex, it)) }

            // Only the first unfilled hole gets the selected icon, so the user sees which hole to
            // set next; the other unfilled holes get the unselected one.
            givingStrokeIcon.setImageResource(if (holeIndex == index) Drawables.selectedHoleIcon else Drawables.unselectedHoleIcon)
        }
        // The stroke value captured at bind time is passed on so the dialog can pre-select the
        // current option.
        itemView.onClick { onGivingStrokeClicked(helper, scoringContext, holeIndex, givingStroke, playerIndex) }
    }

    public override fun createHeader(): View {
        return playerHeaderView
    }

    public override fun createCell(parent: ViewGroup): View {
        return context.inflateLayout(Layouts.givingStrokeCell)
    }

    override fun showsFooter(): Boolean {
        return false
    }

    override fun updateAdapter(scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame?) {
        super.updateAdapter(scoringContext, playerIndex, bettingGame)
        // The header is rebound after the base update, so it shows the same player, game and tab
        // as the cells.
        playerHeaderView.bind(scoringContext, playerIndex, bettingGame, scorecardTab)
    }

    private fun onGivingStrokeClicked(helper: GivingStrokeHelper, scoringContext: ScoringContext, holeIndex: Int, givingStroke: Int, playerIndex: Int) {
        // Only manual mode opens a dialog; in any other mode a tap does nothing.
        if (helper.calculationMode == GivingStrokeSetting2.CalculationMode.MANUAL) {
            val strokeOptions = IntRangeList.of(0, 4).toArrayList()
            // The -1 option is appended last and only when the context allows negative scores.
            if (scoringContext.hasNegativeScore()) {
                strokeOptions.add(-1)
            }
            val items = strokeOptions.map { stroke ->
                val title = when (stroke) {
                    0 -> AppUtil.getString(Strings.noStroke)
                    -1 -> AppUtil.getString(Strings.minusOneStroke)
                    else -> AppUtil.formatString(Strings.strokeCountFormat, stroke)
                }
                val icon = when (stroke) {
                    -1 -> Drawables.strokeMinusOne
                    0 -> Drawables.strokeZero
                    1 -> Drawables.strokeOne
                    2 -> Drawables.strokeTwo
                    3 -> Drawables.strokeThree
                    else -> Drawables.strokeFour
                }
                // The option equal to the cell's current stroke is marked selected; a stored
                // MAX_VALUE matches no option.
                ChoiceDialog2.ChoiceItem(title, leftIconResId = icon, isSelected = stroke == givingStroke)
            }
            // The index the dialog returns is a position in items. onGivingStrokeChosen maps it
            // back through strokeOptions, so both lists must keep the same order.
            val builder = ChoiceDialog2(activity).setItemList(items).setOnDialogClickListener { dialog, which ->
                onGivingStrokeChosen(helper, playerIndex, holeIndex, strokeOptions, scoringContext, dialog, which)
            }
            val title = context.getString(Strings.givingStrokeTitle, RoundUtil.getHoleNumber(scoringContext.round, holeIndex))
            (builder.setTitle(title).build() as BottomHalfDialog).show()
        }
    }

    private fun onGivingStrokeChosen(
        helper: GivingStrokeHelper,
        playerIndex: Int,
        holeIndex: Int,
        strokeOptions: List<Int>,
        scoringContext: ScoringContext,
        dialog: Dialog,
        which: Int
    ) {
        dialog.dismiss()
        // The chosen value is stored first; the refresh that follows then redraws dots and icons
        // from the helper.
        helper.setGivingStroke(playerIndex, holeIndex, strokeOptions[which])
        onScoringContextChanged(scoringContext)
    }

    companion object {

        private val STROKE_DOT_SIZE = AppUtil.dpToPx(10.0f)
        /**
         * A single params object of 10 dp square is shared by every dot view added by any
         * instance.
         */
        private val STROKE_DOT_PARAMS = ViewGroup.LayoutParams(STROKE_DOT_SIZE, STROKE_DOT_SIZE)

        private fun createPlayerHeaderView(context: Context): ScorecardPlayerRowView {
            return ScorecardPlayerRowView(context)
        }
    }
}
