/*
 * Fills the header row of the scorecard: each column shows its 1-based hole number, or a
 * front-nine or back-nine total label for the keys -100 and -101, and uses the same column width
 * as the hole info columns.
 */
package com.raldalin.i8birdies.clubprofile.scorecard

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setSize
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ThreeTextBinding4
import resources.ConfigProvider
import app.view.setGone

class HoleNumberAdapter(context: Context) : BindingAdapter<Any>(context) {
    /** The columns: hole indexes, -100 and -101 for the nine-hole totals. */
    fun setRowValues(rowValues: List<Int>) = setItems(rowValues)

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        bindHoleNumber(viewBinding, (item as Number).toInt(), position)
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = ThreeTextBinding4.inflate(inflater, parent, false)
        binding.root.setSize(CourseScorecardActivity.columnWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the middle text view is used in this row, so the handicap and par views are hidden
        // once when the binding is created.
        binding.handicap.setGone()
        binding.par.setGone()
        return binding
    }

    // holeIndex -100 is the front-nine total column, -101 the back-nine total column.
    fun bindHoleNumber(viewBinding: ViewBinding, holeIndex: Int, position: Int) {
        if (viewBinding !is ThreeTextBinding4) return
        // Hole indexes are 0-based, so index 0 shows "1" and index 17 shows "18".
        viewBinding.second.text = when (holeIndex) {
            -101 -> AppUtil.getString(ConfigProvider.backNineTotal)
            -100 -> AppUtil.getString(ConfigProvider.frontNineTotal)
            else -> (holeIndex + 1).toString()
        }
    }
}
