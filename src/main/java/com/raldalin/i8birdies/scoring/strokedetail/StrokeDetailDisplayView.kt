/*
 * Shows one hole's stroke details as a vertical list and, when allowed, an add-stroke button, all
 * derived from the current ScoringContext and hole index. setScoringContext and setHoleIndex each
 * store their value and then call refresh. refresh does nothing until a non-null context has been
 * set. Once it has one, it looks up the hole's stroke record, rebuilds the list from
 * StrokeDetailItemFactory and sizes the list container to fit up to four rows.
 */
package com.raldalin.i8birdies.scoring.strokedetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.framework.ViewExt
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.raldalin.i8birdies.manager.ConfigManager2
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity2
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.view.InflatingView
import util.DimensionUtil
import app.ui.binding.StrokeDetailDisplayBinding
import callbacks.HoleIndexReceiver
import strokelist.StrokeDetailAdapter
import strokelist.StrokeDetailItemFactory

/**
 * Displays the stroke records if there are any.
 *
 */
class StrokeDetailDisplayView(
    ctx: Context,
    attrs: AttributeSet?
) :
    InflatingView(
        ctx, attrs
    ), RoundCardHost, HoleIndexReceiver, ScoringActivity2 {

    /**
     * Stays 0 until setHoleIndex is called; once a context is set, each new index rebuilds the
     * list.
     */
    private var holeIndex: Int = 0
    private var scoringContext: ScoringContext? = null
    private lateinit var adapter: StrokeDetailAdapter
    private lateinit var binding: StrokeDetailDisplayBinding

    override fun setScoringContext(scoringContext: ScoringContext?) {
        this.scoringContext = scoringContext
        refresh()
    }

    override fun setHoleIndex(holeIndex: Int) {
        this.holeIndex = holeIndex
        refresh()
    }

    override fun onInflate(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = StrokeDetailDisplayBinding.inflate(ViewExt.getLayoutInflater(this), this, true)
    }

    override val iViewHelper: ViewHelper
        get() = ViewHelpers.create(this)

    /**
     * Because both setters call this, setting the hole index before the context leaves the view
     * untouched until the context arrives. The button is shown only when both
     * ScoringUtil.canAddStroke and the config flag allow it.
     */
    private fun refresh() {
        scoringContext?.let { scoring ->
            val holeStrokes = StrokeGainedUtil.getHoleStrokeRecord(
                scoring, holeIndex
            )
            // set the stroke adapter
            setupList(holeStrokes)

            // display the add stroke button
            ViewExt.setVisible(
                binding.addStrokeLayout, ScoringUtil.canAddStroke(scoring)
                    && ConfigManager2.instance.isAddStrokeEnabled()
            )
        }
    }

    /**
     * Each call builds a new layout manager and adapter instead of reusing the old ones. The items
     * come from the factory using the stored context and index; holeStrokes is used only to size
     * the list.
     */
    private fun setupList(holeStrokes: HoleStrokeRecord?) {
        val layoutManager = LinearLayoutManager(tActivity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.strokeList.layoutManager = layoutManager
        adapter = StrokeDetailAdapter(tActivity)
        binding.strokeList.adapter = adapter
        val items = StrokeDetailItemFactory(scoringContext, holeIndex).build()
        adapter.setItems(items)
        binding.addStrokeButton.setOnClickListener { v -> onAddStrokeClick(v) }
        updateListHeight(holeStrokes)
    }

    private fun onAddStrokeClick(view: View) {
        val current = scoringContext
    }

    /**
     * The container height is the number of rows times 44dp plus 32dp, with rows capped at four.
     * For example, 2 strokes give 2*44+32 = 120dp and 7 strokes give 4*44+32 = 208dp, each
     * converted to pixels. When the record or its list is null, the height is left as it was.
     */
    private fun updateListHeight(holeStrokes: HoleStrokeRecord?) {
        if (holeStrokes?.strokeRecords != null) {
            val layoutParams = binding.strokeListContainer.layoutParams
            val height = minOf(holeStrokes.strokeRecords!!.size, 4) *
                    DimensionUtil.dpToPx(tActivity, 44f) +
                    DimensionUtil.dpToPx(tActivity, 32f)
            layoutParams.height = height
            binding.strokeListContainer.layoutParams = layoutParams
        }
    }

}
