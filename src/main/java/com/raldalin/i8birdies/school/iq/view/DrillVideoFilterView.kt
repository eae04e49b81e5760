/*
 * A horizontally scrolling row of rounded chips, one per enum filter value, with at most one chip
 * styled as selected. setFilters rebuilds the row, reusing RoundedTextView chips where it can,
 * tags each chip with its enum and labels it by the enum's type. Tapping a chip only reports a
 * choice to the listener: the chip's filter, or null when that chip is already selected. The
 * caller must then call selectIndex or selectFilter to restyle the row. The selection is tracked
 * as an index into the container's children.
 */
package com.raldalin.i8birdies.school.iq.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.HorizontalNestedScrollView
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.raldalin.i8birdies.school.iq.GolfIqNavigator
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.recycleAllChildViews
import com.selvoza.framework.DrawableIds
import app.view.setTextColorRes
import resources.textSizeSp
import com.raldalin.i8birdies.R.color as AppColors

class DrillVideoFilterView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalNestedScrollView(ctx, attrs, defStyleAttr) {
    private var onSelectFilter: ((Enum<*>?) -> Unit)? = null

    /** [listener] hears each filter the user picks (null for "all"). */
    fun setOnSelectFilter(listener: ((Enum<*>?) -> Unit)?) {
        onSelectFilter = listener
    }

    fun setFilterItems(filter: List<Enum<*>>) = setFilters(filter)

    fun setSelectedIndex(index: Int) = selectIndex(index)

    fun setSelectedFilter(filter: Enum<*>?) = selectFilter(filter)

    /**
     * With a fixed height of 90 dp and 20 dp of padding at top and bottom, 50 dp remains, which is
     * exactly the chip height set below.
     */
    val container: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 90.dpToPxInt())
        val padding = 20.dpToPxInt()
        setPadding(0, padding, 0, padding)
    }
    /**
     * -1 means no chip is selected, which the listener sees as null ("all").
     */
    private var selectedIndex: Int = -1

    init {
        addView(container)
    }

    fun setFilters(filter: List<Enum<*>>) {
        container.recycleAllChildViews {
            filter.forEachIndexed { index, e ->
                // Reuse a recycled chip if one is available, otherwise create a new one.
                val view = firstOrNull { it.javaClass == RoundedTextView::class.java }
                    ?.also { remove(it) } as RoundedTextView?
                    ?: RoundedTextView(context).apply {
                        // This styling is applied only when a chip is created; a reused chip keeps
                        // the styling it already has.
                        setPadding(20.dpToPxInt(), 0, 20.dpToPxInt(), 0)
                        cornerRadius = 25.dpToPx()
                        gravity = Gravity.CENTER
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            50.dpToPxInt()
                        )
                        textSizeSp = 14
                        setBackgroundResource(AppColors.chipBackground)
                        setTextColor(Color.BLACK)
                    }
                // Set on every bind, as a reused chip may have held another position. Outer chips
                // get 15 dp at the edges, and the others get 5 dp on the right. For three chips:
                // 15|A 5|B 5|C|15.
                (view.layoutParams as LinearLayout.LayoutParams).apply {
                    rightMargin = if (index == filter.size - 1) 15.dpToPxInt()
                    else 5.dpToPxInt()
                    leftMargin = if (index == 0) 15.dpToPxInt()
                    else 0
                }
                // The enum stored in the tag is what indexOfFilter matches against.
                view.tag = e
                // The two known filter enums get display names from GolfIqNavigator; any other
                // enum shows its constant name.
                view.text = when (e) {
                    is GetPracticeDrillEntriesRequestData.FilterType -> GolfIqNavigator.filterTypeName(
                        e
                    )
                    is GolfKnowledgeCategory -> GolfIqNavigator.categoryName(e)
                    else -> e.name
                }
                view.setOnClickListener {
                    // Compares the chip's captured index with the current selection. For example,
                    // with selectedIndex 2, tapping chip 2 reports null and tapping chip 0 reports
                    // chip 0's enum. The selection itself is not changed here.
                    onSelectFilter?.invoke(if (selectedIndex == index) null else e)
                }
                container.addView(view)
            }
        }
    }

    fun selectIndex(index: Int) {
        val previousIndex = selectedIndex
        // Works as a toggle. For example, with chip 1 selected, selectIndex(1) clears the
        // selection and unstyles chip 1, while selectIndex(3) unstyles chip 1 and styles chip 3.
        // selectIndex(-1) clears any selection.
        selectedIndex = if (previousIndex == index) -1 else index
        if (previousIndex >= 0) updateChipStyle(false, previousIndex)
        if (selectedIndex >= 0) updateChipStyle(true, selectedIndex)
    }

    fun selectFilter(filter: Enum<*>?) {
        selectIndex(indexOfFilter(filter))
    }

    private fun updateChipStyle(selected: Boolean, index: Int) {
        // An index outside the container's children, or a child that is not a TextView, is
        // silently ignored.
        val chip = container.getChildAt(index) as? TextView ?: return
        chip.setBoldText(selected)
        if (selected) {
            chip.setBackgroundResource(DrawableIds.selectedChipBackground)
            chip.setTextColorRes(AppColors.accent)
        } else {
            chip.setBackgroundResource(AppColors.chipBackground)
            chip.setTextColor(Color.BLACK)
        }
    }

    private fun indexOfFilter(filter: Enum<*>?): Int {
        // A null filter maps to -1, which clears the selection through selectIndex.
        filter ?: return -1
        for (i in 0..<container.childCount) {
            val child = container.getChildAt(i)
            // Enum constants are singletons, so equality here means the very same constant stored
            // by setFilters.
            if (child.tag == filter) {
                return i
            }
        }
        return -1
    }
}
