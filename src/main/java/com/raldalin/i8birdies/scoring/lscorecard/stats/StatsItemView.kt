/*
 * Shows one statistic per hole for one player as a scorecard row, with the statistic picked by the
 * StatsType given at construction. It overrides ScorecardRowView hooks: createRowView gives the
 * title, createCellView builds each cell, bindHoleCell fills a cell, and bindRows sets whether the
 * row is visible. Most values come from ScoringContext helpers. Only the SHOTS row reads the
 * ScorecardViewModel, so only that row needs the view attached to a tree with a
 * ViewModelStoreOwner. Score cells send the hole and player back to the calling activity when
 * tapped, and note cells open the notes list.
 */
package com.raldalin.i8birdies.scoring.lscorecard.stats

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import activityresult.ActivityResultUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.ui.binding.IconScoreBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.RoundNoteManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.play.SelfAssessment
import com.raldalin.i8birdies.round.summary.NoteListActivity
import com.raldalin.i8birdies.scoring.getNextHoleIndex
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardRowView
import com.raldalin.i8birdies.scoring.lscorecard.view.StrokeTextView
import com.raldalin.i8birdies.scoring.scorecard.ScorecardViewModel
import com.raldalin.i8birdies.util.AppUtil
import app.resources.IdRes
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.withDrawableAmpersand as buildSpannedText
import app.resources.setDebouncedClickListener as setOnClick
import app.round.ScoringCardHelper.getHoleIndexes
import app.round.ScoringCardHelper.getNetStroke
import app.round.ScoringCardHelper.getStatTotal
import app.round.ScoringCardHelper.getStroke
import app.round.ScoringCardHelper.getTotalSolidShots
import app.round.ScoringCardHelper.isSinglePlayerRound
import app.scoring.ui.ScoringUtil

class StatsItemView(context: Context, val type: StatsType) : ScorecardRowView(context) {

    /**
     * Created on first read, which happens only in the SHOTS branch; the `!!` throws if no
     * ViewModelStoreOwner is found in the view tree at that moment.
     */
    private val viewModelHolder = lazy { createViewModel(this) }

    private val viewMode get() = viewModelHolder.value

    override fun createRowView(scoringContext: ScoringContext, playerIndex: Int): TextView {
        return createTitleView(type.titleResId)
    }

    override fun bindHoleCell(
        itemView: View,
        scoringContext: ScoringContext,
        playerIndex: Int,
        holeIndex: Int
    ) {
        val scoreText = itemView.findViewById<StrokeTextView>(ResourceIds2.strokeTextId)
        val indicator = itemView.findViewById<View>(ResourceIds2.indicatorId)
        val numberTextView = scoreText.binding.strokeTv

        // A negative hole index gets the no-hole background. The stats branch below also handles
        // negative indexes on their own path.
        scoreText.setBackgroundResource(if (holeIndex < 0) IdRes.noHoleBackground else ColorRes.holeBackgroundColor)

        when (type) {
            StatsType.SCORE -> {
                scoreText.bind(scoringContext, playerIndex, holeIndex)

                // A cell can be edited only for a real hole, outside shared mode, and when
                // RoundUtil allows edits on the round.
                val editable = holeIndex >= 0 && !scoringContext.isSharedMode() && RoundUtil.isEditable(scoringContext.round)
                val stroke = scoringContext.getStroke(playerIndex, holeIndex)
                val nextHoleIndex = scoringContext.round.getNextHoleIndex(playerIndex)
                // The marker shows only on the player's next hole while it has no stroke. For
                // example, if the next hole index is 4 and the stroke there is 0, the marker shows
                // on hole 4 and on no other cell.
                val showIndicator = editable && stroke <= 0 && holeIndex == nextHoleIndex
                indicator.setVisible(showIndicator)

                // The listener is set even when the cell can't be edited; openHoleEditor then does
                // nothing.
                itemView.setOnClick { openHoleEditor(editable, this, holeIndex, playerIndex, it) }
            }
            StatsType.NET -> {
                // Net stays blank until the hole has a stroke above 0.
                numberTextView.text = if (scoringContext.getStroke(playerIndex, holeIndex) > 0) {
                    getNetStroke(scoringContext, playerIndex, holeIndex).toString()
                } else ""
            }
            StatsType.SHOTS -> {
                val count = viewMode.countShotsAtHoles(
                    scoringContext.round.localId,
                    scoringContext.round.getUserId(playerIndex),
                    scoringContext.getHoleIndexes(holeIndex)
                )
                // A count of 0 shows as blank, not "0".
                numberTextView.text = if (count > 0) count.toString() else ""
            }
            StatsType.SOLID_SHOT -> {
                val count = scoringContext.getTotalSolidShots(playerIndex, holeIndex)
                numberTextView.text = if (count > 0) count.toString() else ""
            }
            StatsType.NOTES -> {
                // The text is cleared first, so the cell stays blank unless notes are found below.
                numberTextView.text = ""

                // Notes show only in the current user's row and only for indexes 0 to holeCount-1.
                // The lookup uses the course hole index mapped from the round hole index.
                if (RoundUtil.getCurrentUserIndex(scoringContext) == playerIndex &&
                    holeIndex in (0 until scoringContext.round.holeCount)) {

                    val notes = RoundNoteManager.instance.getNotes(
                        scoringContext.round.courseId,
                        scoringContext.round.getCourseHoleIndexByHoleIndex(holeIndex)
                    )
                    if (notes.sizeOrZero() > 0) {
                        numberTextView.text = "&".buildSpannedText(ResourceIds.notesLabelRes)

                        numberTextView.setOnClick { openNotesList(this, scoringContext, holeIndex, it) }
                    }
                }
            }
            else -> {
                // This branch covers FH, GIR, PUTTS, CHIP, GREEN and PENALTIES, since SOLID_SHOT,
                // SCORE, NET, SHOTS and NOTES have their own branches.
                if (holeIndex >= 0) {
                    val selfAssessment = scoringContext.round.getSelfAssessment(playerIndex, holeIndex)
                    val holeRecord = ScoringUtil.getHoleRecordAt(scoringContext.round.holeRecords, holeIndex)

                    // A stat value shows only when the hole's self-assessment has data (see
                    // isAssessed). A total of -1 shows as "-".
                    if (selfAssessment != null && isAssessed(selfAssessment)) {
                        val count = scoringContext.getStatTotal(playerIndex, holeIndex, type)
                        val text: CharSequence = if (count == -1) {
                            "-"
                        } else {
                            when (type) {
                                // FH and GIR compare the value against 1. For example, a count of
                                // 1 gives the matched label, while a count of 0 gives the detail
                                // label plus a tap popup.
                                StatsType.FH -> numberTextView.formatStatValue(type, 1, count)
                                StatsType.GIR -> numberTextView.formatStatValue(type, 1, count)
                                else -> count.toString()
                            }
                        }
                        numberTextView.text = text
                    } else if (holeRecord != null && holeRecord.strokes.any { it > 0 }) {
                        // Not assessed: a dash marks a hole that already has strokes
                        numberTextView.text = "-"
                    }
                } else {
                    // Negative indexes show the stat total, with 0 shown as blank.
                    val count = scoringContext.getStatTotal(playerIndex, holeIndex, type)
                    numberTextView.text = if (count > 0) count.toString() else ""
                }
            }
        }
    }

    override fun createCellView(parent: ViewGroup): View = IconScoreBinding.inflate(inflaterOf(this)).apply {
        scoreText.binding.strokeTv.setTextSizes(20, 28)
    }.root

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to the column width: 55dp for the SCORE row and 40dp for the
        // others. The width spec passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(getColumnWidth(type), MeasureSpec.EXACTLY)
        )
    }

    /**
     * The base binding runs first, then visibility is set. NET shows only in single-player rounds,
     * NOTES is hidden in shared mode, and every other row is shown.
     */
    override fun bindRows(scoringContext: ScoringContext, playerIndex: Int) {
        super.bindRows(scoringContext, playerIndex)
        when (type) {
            StatsType.NET -> setVisible(scoringContext.isSinglePlayerRound())
            StatsType.NOTES -> setVisible(!scoringContext.isSharedMode())
            else -> setVisible(true)
        }
    }

    companion object {
        fun getColumnWidth(type: StatsType) = AppUtil.dpToPx(
            if (type == StatsType.SCORE) 55f else 40f
        )

        private fun createViewModel(item: StatsItemView): ScorecardViewModel =
            ViewModelProvider(item.findViewTreeViewModelStoreOwner()!!).get(ScorecardViewModel::class.java)

        /**
         * When editable is false this does nothing. Otherwise the context must be a BaseActivity,
         * or the cast throws. The bundle carries the hole and player indexes back to the caller as
         * the activity finishes.
         */
        private fun openHoleEditor(editable: Boolean, item: StatsItemView, holeIndex: Int, playerIndex: Int, view: View) {
            if (editable) {
                ActivityResultUtils.setResultAndFinish(
                    item.context as BaseActivity,
                    Bundle().apply {
                        putSerializable("EDIT_HOLE_INDEX", holeIndex)
                        putSerializable("PLAYER_INDEX", playerIndex)
                    }
                )
            }
        }

        /**
         * Opens the notes page for this hole and passes "scorecard" as the source label.
         */
        private fun openNotesList(item: StatsItemView, scoringContext: ScoringContext, holeIndex: Int, view: View) {
            NoteListActivity.openNotesPage(item.iViewHelper.tActivity, scoringContext,
                holeIndex, "scorecard")
        }
    }
}

/**
 * The assessment holds data: any field at 0 or above (-1 is unset) or a non-empty note, as the
 * old scorecard's stats rows read it.
 */
private fun isAssessed(selfAssessment: SelfAssessment): Boolean =
    listOf(
        selfAssessment.chipShots, selfAssessment.fairwayHit, selfAssessment.gir,
        selfAssessment.putts, selfAssessment.greenSideSandShots, selfAssessment.penalties
    ).any { it > -1 } || !selfAssessment.note.isNullOrEmpty()
