/*
 * Lets the user drag the shots of one hole into a new order and save it. The scoring context and
 * hole index arrive as intent extras set by Launcher, and the shot list is loaded lazily through
 * StrokeGainedManager. onInit builds a two-line header and a recycler list whose rows are drawn by
 * StrokeGainedManager.bindStrokeRow, using strokes-gained values computed once on open. It also
 * attaches an ItemTouchHelper that swaps entries of strokeRecords as rows are dragged.
 * onConfirmClicked stores the reordered list on the hole record, flags it as manual order, saves
 * it and closes the screen.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import app.resources.applyColorSpan
import app.ui.binding.StrokeItemBinding
import app.ui.binding.RecyclerListBinding
import app.dialog3.toPixels
import app.view.getStringFromContextDefault
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex as getAllStrokeRecords
import com.raldalin.i8birdies.scoring.getHolePoint
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.color as ColorRes
import java.util.Collections

class EditStrokesGainedShotOrderActivity : OverlayTrackingActivity() {
    private val binding by lazy { inflateBinding() }
    /**
     * These properties are all lazy, and strokeRecords needs both scoringContext and holeIndex,
     * which read the intent extras on first use. None of them may be touched before the activity
     * has its intent.
     */
    private val scoringContext by lazy { loadScoringContext() }
    private val holeIndex by lazy { loadHoleIndex() }
    private val strokeRecords by lazy { loadStrokeRecords() }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        skipWrap = true
        StatisticsUtil.trackOpenStrokesGained()
        setContentView(binding.root)

        // setup header
        binding.titleView.setBackClickListener { finishOnBack() }
        binding.confirmTv.setOnSafeClickListener { v -> onConfirmClicked(v) }

        // Converted to pixels and shared by the header and every row, so their vertical padding
        // matches.
        val paddingV = 13.toPixels
        binding.headerBinding.apply {
            // Each label has two lines: a title on the first and a subtitle in the secondary color
            // on the second.
            labelText.text = SpannableStringBuilder(R.string.cell_subtitle_shot.getStringFromContextDefault())
            .append("\n")
            .append(R.string.cell_title_stroke_gained_vs_pin2pin.getStringFromContextDefault().applyColorSpan(ColorRes.textSecondary))
            footerText.text = SpannableStringBuilder(R.string.stroke_gained_shot_quality.getStringFromContextDefault())
                .append("\n")
                .append(R.string.stroke_gained_strokes_gained.getStringFromContextDefault().applyColorSpan(ColorRes.textSecondary))
            root.setPaddingRect(top = paddingV, bottom = paddingV)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@EditStrokesGainedShotOrderActivity)

            // add divider to recycler view
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this@EditStrokesGainedShotOrderActivity)
                .colorResId(ColorRes.divider)
                .size(2)
                .build())
        }

        // Both values are computed once here and captured by the adapter. Dragging does not
        // recompute them, so each row keeps the value looked up by its stroke's localId.
        val holePoint = scoringContext.getHolePoint(holeIndex)
        val strokeValueResult = scoringContext.run {
            round.getRealtimeComputedStrokeValueResult(getAllStrokeRecords(), StrokeGainedStats.handicapBaselineType)
        }
        binding.recyclerView.adapter = object : BindingAdapter<StrokeRecord>(this@EditStrokesGainedShotOrderActivity) {
            init {
                // Seeds the adapter with the loaded shots. Row content itself is taken from
                // strokeRecords in bindStrokeRow, which is the list the drag callback reorders.
                replaceAll(strokeRecords)
            }

            override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
                return StrokeItemBinding.inflate(inflater, parent, false).apply {
                    root.setPaddingRect(top = paddingV, bottom = paddingV)
                    // Shows the hamburger icon in the arrow slot of each row.
                    arrowIm.setImageResource(R.drawable.icon_arrow_hamburger)
                    arrowIm.setMargins(23.toPixels)
                }
            }

            override fun onBindItemAt(viewBinding: ViewBinding, item: StrokeRecord, position: Int) {
                if (viewBinding is StrokeItemBinding) {
                    // Receives the whole list and the data index, so a row's content can depend on
                    // its position. This is why clearView refreshes every row after a drag.
                    StrokeGainedManager.bindStrokeRow(viewBinding,
                            strokeRecords,
                            toDataPosition(position),
                            strokeValueResult.getRealtimeComputedStrokeValue(item.localId),
                            holePoint)
                }
            }
        }

        // Built without a header, so every adapter position maps straight to a list index.
        ItemTouchHelper(ShotOrderDragCallback()).attachToRecyclerView(binding.recyclerView)
        StatisticsUtil.logEvent("open_edit_shot_order_page", Bundle())
    }

    fun useCustomTitleBar(): Boolean {
        return true
    }

    private fun loadScoringContext() = getExtra<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT")

    private fun loadHoleIndex() = getExtra<Int>("EXTRA_NAME_HOLE_INDEX")

    private fun loadStrokeRecords(): List<StrokeRecord> {
        return with(StrokeGainedManager) { scoringContext.getShotRecords(holeIndex) }
    }

    private fun inflateBinding(): RecyclerListBinding {
        return RecyclerListBinding.inflate(layoutInflater)
    }

    /**
     * When hasHeaderView is true, adapter position 0 is a header and list index = position - 1.
     */
    private inner class ShotOrderDragCallback(private val hasHeaderView: Boolean = false) : ItemTouchHelper.Callback() {

        /**
         * With a header, adapter position 3 is list index 2 and position 0 becomes -1. NO_POSITION
         * (-1) stays negative either way.
         */
        private fun RecyclerView.ViewHolder.adjustedPosition() = bindingAdapterPosition - if (hasHeaderView) 1 else 0

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Rows with a negative index can't be dragged, and other rows move only up or down.
            // Swipe flags are 0, so onSwiped never fires.
            return makeMovementFlags(if (viewHolder.adjustedPosition() >= 0) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)
        }


        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // do not allow header
            val sourcePosition = source.adjustedPosition()
            val targetPosition = target.adjustedPosition()
            // A move involving the header or an unbound holder is reported as handled without
            // touching the list.
            if (sourcePosition < 0 || targetPosition < 0) {
                return true
            }
            // Swaps neighbours step by step as the row passes them, so the list order tracks the
            // visible order. The list must be mutable at runtime, or Collections.swap throws.
            Collections.swap(strokeRecords, sourcePosition, targetPosition)
            recyclerView.apply {
                // Uses raw adapter positions, because the adapter counts the header if there is
                // one.
                adapter!!.notifyItemMoved(
                        source.bindingAdapterPosition,
                        target.bindingAdapterPosition
                )
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            // refresh all rows once dragging ends
            binding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    private fun finishOnBack() {
        // The back arrow behaves like the system back key; saving happens only in
        // onConfirmClicked.
        onBackPressed()
    }

    private fun onConfirmClicked(v: View) {
        // The list and the manual-order flag are set before saving, so the saved record carries
        // both. The screen then logs the edit and closes.
        val holeStrokeRecord = with(StrokeGainedManager) { scoringContext.getHoleStrokeRecord(holeIndex) }
        holeStrokeRecord.strokeRecords = strokeRecords
        holeStrokeRecord.setUseManualOrder(true)
        with(StrokeGainedManager) { scoringContext.saveHoleStrokeRecord(holeIndex, holeStrokeRecord = holeStrokeRecord) }
        StatisticsUtil.logEvent("edit_shot_order", Bundle())

        finish()
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }

    /**
     * Starts this screen with the extras that loadScoringContext and loadHoleIndex read.
     */
    class Launcher {
        /**
         * Uses startActivity, so no result comes back to the caller; any changes reach it only
         * through what onConfirmClicked saves.
         */
        fun start(activity: BaseActivity, scoringContext: ScoringContext, holeIndex: Int) {
            val intent = Intent(activity, EditStrokesGainedShotOrderActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex)
            activity.startActivity(intent)
        }
    }
}
