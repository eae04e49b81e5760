/*
 * Builds a horizontally scrolling row of SelectView chips: an "all" chip, then one chip per drill
 * filter type, skipping UNKNOWN and COACH_DRILL. Every click goes through setItemSelected, which
 * keeps each chip's selected flag and bold text in step. The drawable changes only on the "all"
 * chip. selectedView records the one chosen type chip, so at most one type chip is on at a time.
 * Each click reports to the listener either a type, or null with a flag that is true only when the
 * "all" chip has just been turned on.
 */
package com.raldalin.i8birdies.school.drill

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.HorizontalNestedScrollView
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.raldalin.i8birdies.school.iq.GolfIqNavigator
import com.raldalin.i8birdies.ui.view.SelectView
import com.raldalin.i8birdies.R
import resources.defaultBackgroundColor
import app.resources.setClickListener
import app.resources.setTextSizeSp
import com.raldalin.i8birdies.extension.dp
import app.view.setLeftDrawableRes

class DrillTypeFilterView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalNestedScrollView(ctx, attrs, defStyleAttr) {

    /**
     * The type chip now selected, or null when none is; the "all" chip is never stored here.
     */
    private var selectedView: SelectView? = null

    /**
     * Must stay declared above the init block, because property initializers and init run in
     * source order and init uses this chip.
     */
    private val allItemView = getItemView()

    private var onSelectFilter: ((GetPracticeDrillEntriesRequestData.FilterType?, Boolean) -> Unit)? = null

    /** [listener] hears each filter the user picks. */
    fun setOnSelectFilter(listener: ((GetPracticeDrillEntriesRequestData.FilterType?, Boolean) -> Unit)?) {
        onSelectFilter = listener
    }

    init {
        val container = LinearLayout(ctx)
        container.orientation = LinearLayout.HORIZONTAL
        container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.setPadding(10.dp, 0, 15.dp, 0)

        allItemView.setLeftDrawableRes(R.drawable.filter_not_selected, 5.dp)
        allItemView.setText(R.string.all)
        // Tapping "all" clears any type chip, then toggles itself, so a second tap turns it off
        // and reports (null, false).
        allItemView.setClickListener {
            setItemSelected(selectedView, false)
            setItemSelected(allItemView, !allItemView.isSelected)

            selectedView = null
            onSelectFilter?.invoke(null, allItemView.isSelected)
        }
        container.addView(allItemView)

        // Chips appear in the order of the enum entries.
        GetPracticeDrillEntriesRequestData.FilterType.entries.filter { it !== GetPracticeDrillEntriesRequestData.FilterType.UNKNOWN && it !== GetPracticeDrillEntriesRequestData.FilterType.COACH_DRILL }.forEach { type ->
            val itemView = getItemView()
            itemView.tag = type
            itemView.text = GolfIqNavigator.instance.filterTypeName(type)
            itemView.setClickListener {
                // Picking a type always turns "all" off, then clears the previous type chip before
                // deciding the new state.
                setItemSelected(allItemView, false)
                setItemSelected(selectedView, false)

                // Tapping the chip that is already selected turns it off and reports (null,
                // false); tapping any other chip moves the selection to it and reports its type.
                if (selectedView == itemView) {
                    setItemSelected(itemView, false)
                    selectedView = null
                    onSelectFilter?.invoke(null, false)
                } else {
                    setItemSelected(itemView, true)
                    selectedView = itemView
                    onSelectFilter?.invoke(type, false)
                }
            }
            container.addView(itemView)
        }

        addView(container)
    }

    private fun setItemSelected(view: SelectView?, selected: Boolean) {
        // Only the "all" chip carries a selected/unselected icon; type chips change only their
        // flag and bold text.
        if (view == allItemView) {
            if (selected) {
                allItemView.setLeftDrawableRes(R.drawable.filter_selected, 5.dp)
            } else {
                allItemView.setLeftDrawableRes(R.drawable.filter_not_selected, 5.dp)
            }
        }
        // Null-safe, so callers can pass selectedView even when no type chip is selected.
        view?.isSelected = selected
        view?.setBoldText(selected)
    }

    /**
     * Makes one centered 14sp chip that wraps its text, fills the row height and sits 5dp from its
     * left neighbour.
     */
    private fun getItemView(): SelectView {
        val view = SelectView(context)
        view.setPadding(20.dp, 0, 20.dp, 0)
        view.setCornerPercentage(0.5f)
        view.setBackgroundColor(defaultBackgroundColor())
        view.gravity = Gravity.CENTER
        view.setTextSizeSp(14)
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.leftMargin = 5.dp
        view.layoutParams = lp
        return view
    }
}
