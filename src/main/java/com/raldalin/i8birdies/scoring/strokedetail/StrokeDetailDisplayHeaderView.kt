/*
 * Shows a titled header above a vertical list that has one stroke index item per stroke of the
 * current hole. The view keeps the last scoring context and hole index it was given, and each
 * change stores the new value and rebuilds the whole list. initView adds the title first and the
 * list container second, so the title stays on top.
 */
package com.raldalin.i8birdies.scoring.strokedetail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.DimenRes
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DimensionCache
import com.raldalin.i8birdies.view.BaseLinearLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx
import com.selvoza.framework.view.ViewHelper
import app.scoring.ScoringContextListener

class StrokeDetailDisplayHeaderView(ctx: Context, attrs: AttributeSet?) :
    BaseLinearLayout(ctx, attrs), ViewHelperProvider, ScoringContextListener, HoleChangeListener {

    /**
     * This is null until the first context arrives, and rebuilds do nothing while it is null.
     */
    private var scoringContext: ScoringContext? = null

    /**
     * It starts at 0, so a context that arrives before any hole change shows the strokes at index
     * 0.
     */
    private var holeIndex = 0

    /**
     * This is assigned in initView; a rebuild with a context before that would throw, since the
     * lateinit is read.
     */
    private lateinit var root: LinearLayout

    /**
     * Redraw the entire list of stroke icons from the current scoring context.
     */
    private fun rebuildStrokeViews() {
        scoringContext?.let { context ->
            val data = StrokeGainedUtil.getHoleStrokeData(context, holeIndex)
            // With null records the old views stay, while an empty list clears them and adds none.
            data.strokeRecords?.let { records ->
                root.removeAllViews()
                // Each record gets a fresh item, inflated with this view as layout parent but not
                // attached, then added to root. idx is zero-based, so the third record is bound
                // with strokeIndex 2.
                records.forEachIndexed { idx, record ->
                    scoringContext?.let { context ->
                        val view = LayoutInflater.from(this.context).inflate(
                                ResourceIds3.strokeIndexItem, this, false)
                        val iconView = view.findViewById<StrokeIndexIconView>(ResourceIds2.strokeIndexIcon)
                        iconView.bind(
                            strokeIndex = idx,
                            holeIndex = holeIndex,
                            scoringContext = context,
                            strokeRecord = record,
                            editable = context.isEditableRound,
                        )
                        root.addView(view)
                    }
                }
            }
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        rebuildStrokeViews()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        rebuildStrokeViews()
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        this.orientation = LinearLayout.VERTICAL
        context.resources.let { res ->
            TextView(context).apply {
                setText(ResourceIds.strokeDetailHeaderTitle)
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, res.getDimensionPixelOffset(
                            DimenRes.headerHeight))
                setBackgroundResource(ColorRes.headerBackground)
                setTextColor( AppUtil.getColor(ColorRes.headerTextColor))
                val padding = ViewHelper.dpToPx(context, 15f)
                setPadding(padding, 0, 0, 0)
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10.toFloat())
                // Inside apply, addView resolves to this layout because TextView has no addView,
                // so the title becomes the first child.
                addView(this)
            }

            root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(root)
        }
    }
}
