/*
 * Lays out one scorecard row: a fixed header view, a divider, and a horizontal recycler with one
 * cell per hole marker plus an optional trailing footer slot. Subclasses supply the header and
 * cell views and bind each cell from the scoring context, player index, hole marker and betting
 * game. Changes to the scoring context, the game, the chosen player or the widths all lead into
 * updateAdapter. That method builds the views once and then rebuilds the hole list on every call.
 * A scoring context must arrive before any cell is bound, because binding reads it with !!.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.scoring.ScoringContextListener
import app.resources.DimenRes
import app.resources.ResourceIds2
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setSize
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getDefaultPlayerIndex
import com.raldalin.i8birdies.scoring.lscorecard.view.HeaderRecyclerLayout
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

abstract class ScorecardRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : HeaderRecyclerLayout(context, attrs, defStyleAttr), ScoringContextListener, BettingGameListener {

    companion object {
        /**
         * Read once when the class loads and shared by every row.
         */
        private val dividerWidth = AppUtil.getDimensionOffset(DimenRes.scorecardDivider)
        private val dividerColor = ColorRes.scorecardDividerHighlight
    }

    /**
     * Stays null until a game arrives; a game set before any context is stored and applied at the
     * next context change.
     */
    private var bettingGame: BettingGame? = null

    protected var scoringContext: ScoringContext? = null

    /**
     * Both stay 0 until setWidths runs; hasValidWidths reports whether both were given positive
     * sizes.
     */
    private var headerWidth = 0
    private var itemWidth = 0
    /**
     * Assigned on the first updateAdapter call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerAdapter: MyRecyclerView.BaseAdapter2<Int>

    /**
     * When true, the adapter appends one extra item after the hole cells.
     */
    open fun showsFooter() = true

    var scorecardTab = ScorecardTab.SCORES
    /**
     * -1 means no player has been chosen yet. The first scoring context replaces it with the
     * context's default player, and setPlayerIndex can override it at any time.
     */
    private var playerIndex = -1

    fun hasValidWidths() = headerWidth > 0 && itemWidth > 0

    abstract fun createCell(parent: ViewGroup): View
    abstract fun createHeader(): View
    abstract fun bindCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame?)

    /**
     * Resolved on first use; the cast throws ClassCastException if the host is not an
     * OverlayTrackingActivity.
     */
    protected val activity: OverlayTrackingActivity by lazy {
        iViewHelper.getActivity() as OverlayTrackingActivity
    }

    init {
        setBackgroundResource(ColorRes.scorecardBackground)
    }

    /**
     * Subclasses cannot override this method, which stores the context that onBindViewHolder later
     * reads with !!.
     */
    final override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        if (playerIndex == -1) {
            playerIndex = scoringContext.getDefaultPlayerIndex()
        }
        updateAdapter(scoringContext, playerIndex, bettingGame)
    }

    /**
     * Before any scoring context exists, the game is only stored.
     */
    override fun onBettingGameChanged(bettingGame: BettingGame) {
        this.bettingGame = bettingGame
        scoringContext?.let {
            updateAdapter(it, playerIndex, bettingGame)
        }
    }

    /**
     * Subclasses use this for header titles; the text colour is the scorecard background colour,
     * which callers may replace.
     */
    fun createTitleView(titleResId: Int): TextView {
        val titleView = AppCompatTextView(context)
        titleView.setText(titleResId)
        titleView.setPaddingLeft(AppUtil.dpToPx(15f))
        titleView.setTextSizeSp(14)
        titleView.setTextColor(titleView.context.resources.getColor(ColorRes.scorecardBackground))
        titleView.gravity = Gravity.CENTER_VERTICAL
        return titleView
    }

    open fun useHighlightColor() = true

    open fun updateAdapter(scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame?) {
        // the views and the adapter are set up only once
        if (getTag(ResourceIds2.configured) == null) {
            setTag(ResourceIds2.configured, true)

            replaceHeaderView(createHeader())

            // Read once at setup, so the divider colours chosen here stay for the life of the row.
            val useHighlightColor = useHighlightColor()
            // The divider view goes in at child index 1, after the layout's first child.
            addView(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(dividerWidth, MATCH_PARENT)
                setBackgroundResource(if (useHighlightColor) dividerColor else ColorRes.scorecardDivider)
            }, 1)
            recyclerView.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(context)
                            .colorResId(if (useHighlightColor) dividerColor else ColorRes.scorecardDivider)
                            .size(dividerWidth)
                            .build())

            recyclerAdapter = object : MyRecyclerView.BaseAdapter2<Int>(context) {

                // For example, 18 hole markers with a footer give 19 items, the last one at
                // position 18.
                override fun getItemCount() = sizeOrZero(items) + if (showsFooter()) 1 else 0

                override fun getItemViewType(position: Int) = when {
                    // View type 2 marks that last footer slot; every other position uses the base
                    // type.
                    position == itemCount - 1 && showsFooter() -> 2
                    else -> super.getItemViewType(position)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // The footer slot is only sized, never bound: a non-overall game gets the game
                    // footer width, and anything else gets the default width.
                    if (getItemViewType(position) == 2) {
                        holder.itemView.setSize(
                                this@ScorecardRowView.bettingGame.let {
                                    if (it != null && !BettingGameHelper.isOverallGame(it))
                                        ScorecardPageLayout.getGameFooterWidth()
                                    else
                                        ScorecardPageLayout.getDefaultFooterWidth()
                                }, -1)
                    } else {
                        holder.itemView.setSize(itemWidth, -1)
                        // getItem(position) is the hole marker and is passed on as the hole index;
                        // scoringContext!! throws if a bind happens before any context.
                        bindCell(holder.itemView, this@ScorecardRowView.scoringContext!!, this@ScorecardRowView.playerIndex, getItem(position), this@ScorecardRowView.bettingGame)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return if (viewType == 2)
                        HeaderViewHolder(Space(context))
                    else
                        CellViewHolder(createCell(parent))
                }
            }
            recyclerView.adapter = recyclerAdapter
        }

        // Applied again on every call so that new widths from setWidths take effect.
        headerView?.setSize(headerWidth, -1)
        // toMutableList makes a new list, so the tab-specific edits below leave the helper's
        // result untouched.
        val holeMarkers = ScoringCardHelper.getHoleMarkers(scoringContext).toMutableList()
        when (scorecardTab) {
            // The giving-stroke tab drops every negative marker and keeps only real holes.
            ScorecardTab.GivingStroke -> holeMarkers.retainAll { it >= 0 }
            // -103 marks the rolling-stroke column
            ScorecardTab.GAMES -> if (bettingGame?.game == Game.ROLLING_STROKE)
                holeMarkers.add(0, -103)
            else null
            else -> null
        }
        // For a non-overall game the cell divider decoration is removed; only one is ever added,
        // so later calls find nothing to remove.
        if (bettingGame != null && !BettingGameHelper.isOverallGame(bettingGame)
                && recyclerView.itemDecorationCount > 0)
            recyclerView.removeItemDecorationAt(0)
        recyclerAdapter.setItems(holeMarkers)
    }

    /**
     * When a context exists, the cells rebind at once. Otherwise the index waits, and the first
     * context keeps it instead of picking the default player.
     */
    open fun setPlayerIndex(playerIndex: Int) {
        this.playerIndex = playerIndex
        scoringContext?.let {
            updateAdapter(it, playerIndex, bettingGame)
        }
    }

    /**
     * Does nothing when both widths are unchanged. Otherwise it runs the context update again so
     * that header and cell sizes refresh, or it waits for the first context.
     */
    fun setWidths(headerViewWidth: Int, itemViewWidth: Int) {
        if (headerWidth != headerViewWidth || itemWidth != itemViewWidth) {
            headerWidth = headerViewWidth
            itemWidth = itemViewWidth
            scoringContext?.let { onScoringContextChanged(it) }
        }
    }
}
