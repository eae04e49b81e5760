/*
 * Provides a scorecard row made of a fixed header title plus a horizontal list with one cell per
 * hole and a trailing spacer; subclasses supply the title view, the cell view and the per-hole
 * binding. A new scoring context arrives through onScoringContextChanged, which picks a default
 * player if none is set, then refresh measures the cell width and calls bindRows. bindRows builds
 * the header and adapter once and only replaces the hole markers on later calls. The measured cell
 * width lives in the companion, so every row instance shares it.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.raldalin.i8birdies.R.dimen as BannerItem
import app.round.ScoringCardHelper

import com.selvoza.framework.flattenViews
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setSize
import com.selvoza.framework.setupCutoutPadding
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getDefaultPlayerIndex
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.raldalin.i8birdies.R.color as ColorRes
import app.scoring.ScoringContextListener

abstract class ScorecardRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HeaderRecyclerLayout(context, attrs, defStyleAttr), ScoringContextListener {
    private var scoringContext: ScoringContext? = null

    lateinit var scorecardTab: ScorecardTab

    /**
     * Called once per row to build the header; its width is forced to titlePadding.
     */
    abstract fun createRowView(scoringContext: ScoringContext, playerIndex: Int): View
    abstract fun createCellView(parent: ViewGroup): View
    /**
     * holeIndex is the marker taken from the adapter's items for that position.
     */
    abstract fun bindHoleCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int)

    private lateinit var recyclerAdapter: MyRecyclerView.BaseAdapter2<Int>
    /**
     * -1 means no player chosen yet; refresh does nothing until it is set.
     */
    private var playerIndex = -1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On API 28+, reset the cached cell width and refresh the rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs after the view is attached; once the cutout padding callback fires the shared
            // width is cleared so it is recomputed with the new padding.
            post {
                setupCutoutPadding {
                    cachedCellWidth = -1
                    refresh()
                }
            }
        }
    }

    fun createTitleView(@StringRes titleResId: Int): TextView {
        val titleView = AppCompatTextView(context)
        titleView.setText(titleResId)
        titleView.isAllCaps = true
        titleView.setTextColor(titleView.context.resources.getColor(ColorRes.TITLE_VIEW_TEXT))
        titleView.maxLines = 2
        // Text shrinks uniformly from 14 down to 1 dip in 1 dip steps to fit two lines.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 1, 14, 1, TypedValue.COMPLEX_UNIT_DIP)
        titleView.gravity = Gravity.CENTER_VERTICAL
        return titleView
    }

    private fun measureCellWidth(scoringContext: ScoringContext): Int {
        // Rounds with more than 9 holes use a fixed size for each cell
        if (scoringContext.round.holeCount > 9) {
            // For more than 9 holes cells keep the minimum width, and the cache is neither read
            // nor written.
            return minCellWidth
        }

        // Otherwise, compute the size according to the remaining empty space.
        var cellWidth = cachedCellWidth
        if (cellWidth > 0) return cellWidth

        if (measuredWidth <= 0) {
            // Returning 0 before layout tells refresh to try again later.
            return 0
        }
        // Remaining space = total view width - left padding - right padding - title view width - total view width
        val remainingW = measuredWidth - paddingLeft - paddingRight - titlePadding - ScorecardTotalView.getCellWidth()
        // Example: width 1080, no padding, titlePadding 200 and a totals cell of 120 leave 760,
        // giving 76 + 1 = 77 px before the minimum is applied.
        cellWidth = (remainingW / 10) + 1
        // No matter how we calculate the cell width, it should never be less than the min width.
        cellWidth = Math.max(minCellWidth, cellWidth)

        cachedCellWidth = cellWidth
        return cellWidth
    }

    fun refresh() {
        val scoringContext = this.scoringContext
        if (playerIndex < 0 || scoringContext == null) {
            return
        }

        val cellWidth = measureCellWidth(scoringContext)
        if (cellWidth <= 0) {
            // Retries on the next message loop pass until the view has been measured.
            post { refresh() }
            return
        }
        bindRows(scoringContext, playerIndex)
    }

    open fun bindRows(scoringContext: ScoringContext, playerIndex: Int) {
        // The tag doubles as a flag so the header and adapter are only created on the first bind.
        if (tag == null) {
            tag = true

            // Set up the scorecard title view.
            val scorecardTitleView = createRowView(scoringContext, playerIndex)
            scorecardTitleView.setPaddingLeft(AppUtil.dpToPx(15.0f) + scorecardTitleView.paddingLeft)
            // -1 is the MATCH_PARENT value for the height.
            scorecardTitleView.setSize(titlePadding, -1)
            scorecardTitleView.flattenViews().filterIsInstance<TextView>()
                    .forEach { it.applyTypefaceStyle() }

            replaceHeaderView(scorecardTitleView)

            recyclerAdapter = object : MyRecyclerView.BaseAdapter2<Int>(context) {
                override fun getItemCount(): Int {
                    // For the spacing view
                    return items.sizeOrZero() + 1
                }

                override fun getItemViewType(position: Int): Int {
                    if (position == this.itemCount - 1) {
                        return H_SPACE_VIEW_TYPE
                    }

                    return super.getItemViewType(position)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (getItemViewType(position) != H_SPACE_VIEW_TYPE) {
                        // Binding only happens after bindRows, which refresh reaches only with a
                        // non-null context.
                        val scoringContext = this@ScorecardRowView.scoringContext!!
                        // Assign the width for the cell views according to the actual screen size.
                        holder.itemView.setSize(measureCellWidth(scoringContext),
                                ViewGroup.LayoutParams.MATCH_PARENT)
                        bindHoleCell(holder.itemView, scoringContext, this@ScorecardRowView.playerIndex, getItem(position))
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return if (viewType == H_SPACE_VIEW_TYPE) {
                        val space = Space(context)
                        // The spacer matches the width of a totals cell, reserving space at the
                        // end of the list.
                        space.setSize(ScorecardTotalView.getCellWidth(),
                                ViewGroup.LayoutParams.MATCH_PARENT)
                        SpacerViewHolder(space)
                    } else {
                        val cellView = createCellView(parent)
                        cellView.setSize(measureCellWidth(scoringContext),
                                ViewGroup.LayoutParams.MATCH_PARENT)
                        cellView.flattenViews().filterIsInstance<TextView>()
                                .forEach { it.applyTypefaceStyle() }
                        CellViewHolder(cellView)
                    }
                }
            }
            recyclerView.setAdapter(recyclerAdapter)
        }

        // Runs on every refresh, including the first, so the item list follows the latest context.
        recyclerAdapter.setItems(ScoringCardHelper.getHoleMarkers(scoringContext))
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        if (playerIndex < 0) {
            // The first context picks a default player; setPlayerIndex then refreshes.
            setPlayerIndex(getDefaultPlayerIndex(scoringContext))
        } else {
            refresh()
        }
    }

    fun setPlayerIndex(playerIndex: Int) {
        this.playerIndex = playerIndex
        refresh()
    }

    companion object {
        private val titlePadding = AppUtil.getDimensionOffset(BannerItem.H_TITLE)
        private val minCellWidth = AppUtil.dpToPx(36.0f)

        /**
         * Shared by all rows; -1 means not yet measured.
         */
        private var cachedCellWidth = -1

        private const val H_SPACE_VIEW_TYPE = 2
    }
}
