/*
 * Binds a scorecard's per-hole statistics, where each adapter item is a hole index rendered as a
 * vertical column holding one cell per entry in statsList for a single player. bindRow reuses or
 * lazily creates a DividedContentLayout cell for each stat and passes it to bindCell. bindCell
 * picks the text and click action by stat type: score strokes, a notes icon, a shot count, or
 * other stat totals. The column for currentHoleIndex gets a foreground highlight.
 * populatePlaceholder adds a single footer column of empty cells sized from the item count.
 * scoringContext and playerIndex are mutable and should be set before binding; with a null
 * context, rows get no cells, only the highlight.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.applyAmpersandIcon
import app.resources.setDebouncedClickListener as setOnDebouncedClick
import app.round.ScoringCardHelper
import app.scoring.ui.ScoringUtil
import com.raldalin.i8birdies.R.color as ColorResources
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter.ItemViewHolder
import com.selvoza.framework.getActivity
import com.selvoza.framework.setPaddings
import com.selvoza.framework.setSize
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.play.SelfAssessment
import com.selvoza.golf.common.bean.domain.round.HoleRecord
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.manager.RoundNoteManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.round.scorecard.stats.StatsLayout
import com.raldalin.i8birdies.round.summary.NoteListActivity
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsTextHelper
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsType
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.minColumnWidth
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.smallColumnWidth
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.rowHeight

/**
 * viewMode supplies shot counts, and currentHoleIndex marks the column to highlight.
 */
class ScorecardStatsAdapter(
    private val context: Context,
    private val currentHoleIndex: Int,
    private val statsList: List<StatsType>,
    private val viewMode: ScorecardViewModel,
) : HeaderFooterAdapter<Int>(context) {

    var scoringContext: ScoringContext? = null
    var playerIndex = 0

    /**
     * Cells are reused across holes, so colour, text and click listener are reset first; otherwise
     * a previous hole's text or click action would remain.
     */
    private fun bindCell(
        scoringContext: ScoringContext,
        groupView: DividedContentLayout,
        type: StatsType,
        holeIndex: Int,
        playerIndex: Int
    ) {
        // The cast assumes content built by bindRow; footer cells hold a plain View and never pass
        // through here.
        val tv = groupView.contentView as StrokeTextView
        if (type == StatsType.SHOTS) {
            tv.setTextColor(ColorResources.shotsText)
        } else {
            tv.setTextColor(ColorResources.defaultText)
        }
        tv.scoreText.text = ""
        tv.scoreText.setOnClickListener(null)
        when (type) {
            StatsType.SCORE -> {
                bindStrokeText(tv, scoringContext, playerIndex, holeIndex)
                // special negative hole indexes get no horizontal padding
                if (holeIndex == -101 || holeIndex == -100) {
                    tv.setPaddings(left = 0, right = 0)
                } else {
                    tv.setPaddings(left = dpToPxInt(7), right = dpToPxInt(7))
                }
            }

            StatsType.NOTES -> {
                // Notes appear only in the current player's column and only for real
                // (non-negative) holes, looked up by the course hole that this round hole maps to.
                if (RoundUtil.getCurrentPlayerIndex(scoringContext) == playerIndex && holeIndex >= 0) {
                    if (sizeOrZero(
                            RoundNoteManager.instance.getNotes(
                                scoringContext.round.courseId,
                                scoringContext.round.getCourseHoleIndexByHoleIndex(
                                    holeIndex
                                )
                            )
                        ) > 0
                    ) {
                        tv.scoreText.text = applyAmpersandIcon(
                            "&",
                            R.drawable.ic_scorecard_noted
                        )
                        tv.scoreText.setOnDebouncedClick {
                            openNotes(
                                this@ScorecardStatsAdapter,
                                scoringContext,
                                holeIndex
                            )
                        }
                    }
                } else {
                    tv.scoreText.text = ""
                }
            }

            StatsType.SHOTS -> {
                val round = scoringContext.round
                // Counted over the hole indexes ScoringCardHelper returns for this column; a count
                // of zero leaves the cell blank and not clickable.
                val shotCount = viewMode.countShotsAtHoles(
                    round.localId,
                    round.getUserId(playerIndex),
                    ScoringCardHelper.getHoleIndexes(scoringContext, holeIndex)
                )
                if (shotCount > 0) {
                    tv.scoreText.text = shotCount.toString()
                    tv.scoreText.setOnDebouncedClick {
                        openShotDetail(
                            this@ScorecardStatsAdapter,
                            scoringContext,
                            playerIndex,
                            holeIndex
                        )
                    }
                } else {
                    tv.scoreText.text = ""
                }
            }

            else -> {
                val statTotal = ScoringCardHelper.getStatTotal(
                    scoringContext,
                    playerIndex,
                    holeIndex,
                    type
                )
                val assessment: SelfAssessment?
                val holeRecord: HoleRecord?
                if (holeIndex >= 0) {
                    assessment = scoringContext.round.getSelfAssessment(
                        playerIndex,
                        holeIndex
                    )
                    holeRecord = ScoringUtil.getHoleRecordAt(
                        scoringContext.round.holeRecords,
                        holeIndex
                    )
                } else {
                    val tv1: TextView = tv.scoreText
                    tv1.text = if (statTotal > 0) statTotal.toString() else ""
                    return
                }
                // Assessment data takes priority: a total of -1 shows "-", FH and GIR are
                // formatted by StatsTextHelper, and any other type shows the raw number, so 2
                // putts shows "2".
                if (assessment != null && StatsLayout.hasAssessmentData(assessment)) {
                    tv.scoreText.setOnClickListener(null)
                    if (statTotal != -1) {
                        if (type == StatsType.FH) {
                            tv.scoreText.text = StatsTextHelper.formatStatValue(
                                tv.scoreText,
                                type,
                                1,
                                statTotal
                            )
                        } else if (type == StatsType.GIR) {
                            tv.scoreText.text = StatsTextHelper.formatStatValue(
                                tv.scoreText,
                                type,
                                1,
                                statTotal
                            )
                        } else {
                            tv.scoreText.text = statTotal.toString()
                        }
                    } else {
                        tv.scoreText.text = "-"
                    }
                } else if (holeRecord != null) {
                    if (holeRecord.strokes.isEmpty()) {
                        return
                    }
                    for (stroke in holeRecord.strokes) {
                        if (stroke > 0) {
                            tv.scoreText.text = "-"
                            break
                        }
                    }
                }
            }
        }
    }

    private fun openNotes(
        adapter: ScorecardStatsAdapter,
        scoringContext: ScoringContext,
        holeIndex: Int
    ) {
        NoteListActivity.start(
            adapter.context.getActivity(),
            scoringContext,
            holeIndex,
            "scorecard"
        )
    }

    /**
     * Requires the context's activity to be a BaseActivity, because the cast throws otherwise.
     */
    private fun openShotDetail(
        adapter: ScorecardStatsAdapter,
        scoringContext: ScoringContext,
        playerIndex: Int,
        holeIndex: Int
    ) {
        ShotDetailActivity.start(
            adapter.context.getActivity() as BaseActivity,
            scoringContext.round.getUserId(playerIndex),
            scoringContext.round.localId,
            holeIndex = holeIndex
        )
    }

    fun bindRow(
        holder: ItemViewHolder,
        position: Int,
        holeIndex: Int
    ) {
        // Item views that are not a LinearLayout are left untouched.
        val root = holder.itemView as? LinearLayout
        if (root == null) {
            return
        }
        val scoringContext1 = scoringContext
        if (scoringContext1 != null) {
            statsList.forEachIndexed { index, type ->
                var cell = root.getChildAt(index) as? DividedContentLayout
                if (cell == null) {
                    val stv = StrokeTextView(context)
                    stv.givingWidth = dpToPxInt(6)
                    stv.setTextSize(17f)
                    cell = DividedContentLayout(
                        stv,
                        index != statsList.size - 1,
                        rowHeight
                    )
                    root.addView(cell)
                }
                bindCell(
                    scoringContext1,
                    cell,
                    type,
                    holeIndex,
                    playerIndex
                )
            }
        }
        // The highlight is applied or cleared even when scoringContext is null, so reused columns
        // never keep a stale highlight.
        if (currentHoleIndex == holeIndex) {
            root.foreground =
                ColorDrawable(getDimensionPixelSize(ColorResources.currentHoleHighlight))
        } else {
            root.foreground = null
        }
    }

    /**
     * Runs at most once, because an existing footer returns early. Width example: smallColumnWidth
     * 300, 4 holes and rowHeight 50 give 300 - 200 = 100; with 8 holes the result is -100, so
     * minColumnWidth is used.
     */
    fun populatePlaceholder() {
        if (footerView != null) {
            return
        }
        val cellWidth = (smallColumnWidth - dataCount * rowHeight).coerceAtLeast(minColumnWidth)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setSize(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Placeholder cells mirror the row divider layout but pass cellWidth where rows pass
        // rowHeight.
        statsList.forEachIndexed { index, type ->
            root.addView(
                DividedContentLayout(
                    View(context),
                    index != statsList.size - 1,
                    cellWidth
                )
            )
        }
        footerView = root
    }

    /**
     * The item value is the hole index, passed through to bindRow.
     */
    override fun bindItem(
        holder: ItemViewHolder,
        position: Int,
        item: Int
    ) = bindRow(holder, position, item)

    /**
     * New columns start empty and are rowHeight wide; their cells are added on the first bindRow.
     */
    override fun createItemViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): ItemViewHolder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setSize(rowHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ItemViewHolder(root)
    }
}
