/*
 * Draws the title row of a scorecard grid, and what it shows depends on a tab kind read from the
 * scorecardTab XML attribute. The SCORES kind shows hole numbers with in and out labels, NET shows
 * par text in orange, and STATS shows per-hole labels. The class fills in ScorecardRowView's hooks
 * for the cell view, the per-hole binding and the leading title view, and it fixes the row height
 * per kind in onMeasure.
 */
package com.raldalin.i8birdies.scoring.lscorecard.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldalin.i8birdies.R
import app.view.setTextColorRes
import com.selvoza.framework.inflateView
import app.view.setVisible
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardRowView
import app.round.ScoringCardHelper
import app.dialog3.autoSizeText

class ScorecardTitleScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScorecardRowView(context, attrs, defStyleAttr) {

    /**
     * Holds a ScorecardTab ordinal instead of the enum itself, and the when branches below compare
     * against ordinals.
     */
    private val tabKind: Int

    init {
        // Attribute value 0 is the default, which matches SCORES as the first entry. A view built
        // without attrs also falls back to SCORES.
        tabKind = attrs?.let {
            val a = view.context.obtainStyledAttributes(attrs, R.styleable.ScorecardTitleScrollView)
            a.getInt(R.styleable.ScorecardTitleScrollView_scorecardTab, 0).also { a.recycle() }
        } ?: ScorecardTab.SCORES.ordinal
        // The STATS kind gets an orange row background and the other kinds get light blue.
        setBackgroundResource(if (tabKind == ScorecardTab.STATS.ordinal) R.color.edge_orange else R.color.light_blue2)
    }

    override fun createCellView(parent: ViewGroup): View {
        return context.inflateView(R.layout.scorecard_cell_view_title)
            .also {
                val textView = it.findViewById<TextView>(R.id.textView)
                textView.maxLines = 1
                // Each cell is limited to one line and auto-sized between 1 and 14.
                textView.autoSizeText(1, 14)
            }
    }

    override fun bindHoleCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) {
        val textView = itemView.findViewById<TextView>(R.id.textView)
        when (tabKind) {
            ScorecardTab.SCORES.ordinal -> {
                // A non-negative index shows the hole number. Index -100 shows R.string.in_, and
                // any other negative index shows R.string.out.
                textView.text = if (holeIndex >= 0) {
                    RoundUtil.getHoleNumber(scoringContext.round, holeIndex).toString()
                } else {
                    context.resources.getString(
                        if (holeIndex == -100) {
                            R.string.in_
                        } else {
                            R.string.out
                        }
                    )
                }
                // The number background image is visible only on the cell whose hole index is 0.
                itemView.findViewById<View>(R.id.numberBackgroundImageView).setVisible(holeIndex == 0)
            }

            ScorecardTab.NET.ordinal -> {
                // The player index goes to ScoringCardHelper only when the inherited scorecardTab
                // is STATS. Otherwise -1 is passed.
                val style = if (ScorecardTab.STATS == scorecardTab) playerIndex else -1
                textView.text = ScoringCardHelper.getParText(scoringContext, holeIndex, style)
                textView.setTextColorRes(R.color.orange)
            }

            ScorecardTab.STATS.ordinal -> {
                val style = if (ScorecardTab.STATS == scorecardTab) playerIndex else -1
                textView.text = ScoringCardHelper.getHoleLabel(scoringContext, holeIndex, style)
            }
        }
        // Negative hole indexes get a highlighted background: the edge_white drawable for the
        // STATS kind and edge_orange otherwise. Real holes stay transparent.
        itemView.setBackgroundResource(
            if (holeIndex < 0) {
                if (tabKind == ScorecardTab.STATS.ordinal) R.drawable.edge_white else R.color.edge_orange
            } else R.color.transparent
        )
    }

    override fun createRowView(scoringContext: ScoringContext, playerIndex: Int): TextView {
        // The leading cell is labeled hole, par or player by kind, and any unknown kind falls back
        // to player.
        val textRes = when (tabKind) {
            ScorecardTab.SCORES.ordinal -> R.string.hole
            ScorecardTab.NET.ordinal -> R.string.par_
            ScorecardTab.STATS.ordinal -> R.string.player
            else -> R.string.player
        }
        return createTitleView(textRes).also {
            if (tabKind == ScorecardTab.NET.ordinal) {
                it.setTextColorRes(R.color.orange)
            }
        }
    }

    /**
     * The row height comes from a per-kind dimension. The computed EXACTLY spec goes in as the
     * height argument, while the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resources = context.resources
        val heightRes = when (tabKind) {
            ScorecardTab.SCORES.ordinal -> R.dimen.scorecard_suit_up_single_side_scroll_title_view_height
            ScorecardTab.NET.ordinal -> R.dimen.scorecard_suit_up_single_side_scroll_net_title_view_height
            ScorecardTab.STATS.ordinal -> R.dimen.scorecard_suit_up_single_side_scroll_tab_title_view_height
            else -> R.dimen.scorecard_suit_up_single_side_scroll_tab_title_view_height
        }
        val widthSize = MeasureSpec.makeMeasureSpec(
            resources.getDimensionPixelSize(heightRes),
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, widthSize)
    }
}
