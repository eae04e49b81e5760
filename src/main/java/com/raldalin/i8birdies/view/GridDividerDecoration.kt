/*
 * Reserves divider space in getItemOffsets and paints the drawable into it in onDraw. Both decide
 * each cell by adapter position, using the same last-column and last-row tests. The span count
 * comes from a GridLayoutManager, or is 1 for any other layout manager. Each item counts as one
 * span, with rows filled from position 0.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines of the given width, drawn with the drawable, between the cells of a grid: to the right
 * of every cell but the last in its row, and below every cell but those in the last row.
 */
class GridDividerDecoration(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val dividerWidth: Int,
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    private fun spanCount(parent: RecyclerView): Int =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    /**
     * With 3 spans, positions 2, 5 and 8 end their rows; with 1 span every position does, so no
     * right divider is ever drawn.
     */
    private fun isLastColumn(position: Int, spanCount: Int) = (position + 1) % spanCount == 0

    private fun isLastRow(position: Int, spanCount: Int, itemCount: Int): Boolean {
        // Finds the first position of the last row. itemCount 7 with 3 spans gives 6 - 6%3 = 6, so
        // only position 6 is in it; itemCount 6 gives 5 - 5%3 = 3, so positions 3 to 5 are.
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        return position >= lastRowStart
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or not yet bound has no adapter position, so its rect is
        // left as passed in.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = spanCount(parent)
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.set(
            0, 0,
            if (isLastColumn(position, spanCount)) 0 else dividerWidth,
            if (isLastRow(position, spanCount, itemCount)) 0 else dividerWidth
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = spanCount(parent)
        val itemCount = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (!isLastColumn(position, spanCount)) {
                // The vertical line reaches dividerWidth below the cell so it meets the horizontal
                // line and fills the corner between them.
                divider.setBounds(child.right, child.top, child.right + dividerWidth, child.bottom + dividerWidth)
                divider.draw(c)
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                divider.setBounds(child.left, child.bottom, child.right, child.bottom + dividerWidth)
                divider.draw(c)
            }
        }
    }
}
