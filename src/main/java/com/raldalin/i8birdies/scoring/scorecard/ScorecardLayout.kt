package com.raldalin.i8birdies.scoring.scorecard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.util.AppUtil
import app.view.dpToPxInt

/** Column widths and row height shared by the scorecard lists, in pixels. */
object ScorecardLayout {
//region Properties
val titleColumnWidth = dpToPxInt(110)
val rowHeight = dpToPxInt(44)
var contentColumnWidth = dpToPxInt(100)
var smallColumnWidth = dpToPxInt(60)
var minColumnWidth = dpToPxInt(50)
/**
 * Screen width less the title column, read once when these properties are first initialized.
 */
val contentWidth = AppUtil.displayMetrics.widthPixels - titleColumnWidth
//endregion

    /** The screen width the columns are laid out in. */
    @JvmStatic
    fun getTotalWidth(): Int = AppUtil.displayMetrics.widthPixels

    /** The title column on the side. */
    @JvmStatic
    fun getSideWidth(): Int = titleColumnWidth

    @JvmStatic
    fun getColumnWidth(): Int = contentColumnWidth

    @JvmStatic
    fun getDefaultHeight(): Int = rowHeight

    /** Same as RecyclerView.setupHorizontalList, for callers that pass the list first. */
    @JvmStatic
    fun setupHorizontalList(list: RecyclerView, contentAdapter: RecyclerView.Adapter<*>) =
        list.setupHorizontalList(contentAdapter)
}

//region Setups
fun RecyclerView.setupHorizontalList(contentAdapter: RecyclerView.Adapter<*>) {
    this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
    this.isHorizontalScrollBarEnabled = false
    this.isVerticalScrollBarEnabled = false
    // The list's own size does not change with adapter contents.
    this.setHasFixedSize(true)
    this.adapter = contentAdapter
}
//endregion
