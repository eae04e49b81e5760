/*
 * Lays out a grid of text items in rows of a fixed column count, and tracks the selection either
 * as a single index or as a bit mask. setItemData resets all state, pads the item list, builds one
 * horizontal row for every columnNum items and styles each item from selectedIndex and
 * unavailableMask. After that, clicks pass through onItemClicked to selectSingleItem or
 * toggleMultiItem, which restyle the item views and notify the matching listener. itemViews keeps
 * the views in the same order as items, so a view's position in it is both its data index and its
 * bit position.
 */
package com.raldalin.i8birdies.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.common.base.Strings
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseView
import com.raldalin.i8birdies.R.color as ColorResources

/**
 * Items are built only by setItemData, so the view shows nothing until that is called.
 */
class FilterSelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {
    // public
    lateinit var linearLayout: LinearLayout

    // private
    private var columnWidth = 0
    /**
     * Sets the gap between items and the gap above each row, and is passed through AppUtil.dp2px
     * before use.
     */
    private var itemSpacing: Float = 10f
    /**
     * Decides how selectedIndex is read and whether selected items show a check mark.
     */
    private var singleChoiceMode: Boolean = true
    // index in single choice mode, bit mask of selected items in multiple choice mode
    private var selectedIndex: Int = -1
    /**
     * When bit i is set, item i is drawn disabled and gets no click listener; for example 0b101
     * disables items 0 and 2.
     */
    private var unavailableMask: Int = 0
    private lateinit var items: ArrayList<String>
    private var singleChoiceListener: SingleChoiceClickListener? = null
    private var multiChoiceListener: MultiChoiceClickListener? = null
    /**
     * createItemView fills this in creation order and setItemData clears it, so a view's index
     * here equals its item's index in items, padding entries included.
     */
    private val itemViews: ArrayList<View> = ArrayList()

    /**
     * True when the item's bit is clear in unavailableMask.
     */
    private fun isItemEnabled(dataIndex: Int): Boolean {
        return (1.shl(dataIndex) and unavailableMask) == 0
    }

    /**
     * In multi-choice mode a selectedIndex of 6 (binary 110) means items 1 and 2 are selected.
     */
    private fun isItemSelected(dataIndex: Int): Boolean {
        return if (singleChoiceMode) {
            dataIndex == selectedIndex
        } else {
            (1.shl(dataIndex) and selectedIndex) != 0
        }
    }

    /**
     * Single mode looks up the index by name in items, while multi mode finds it from the view's
     * position in itemViews.
     */
    private fun onItemClicked(selectedName: String, vItem: View) {
        if (singleChoiceMode) {
            val selectedIndex = items.indexOf(selectedName)
            selectSingleItem(vItem, selectedIndex)
        } else {
            toggleMultiItem(vItem)
        }
    }

    /**
     * Flips this item's bit in the mask and its styling together, then reports the whole new mask
     * rather than the toggled index.
     */
    private fun toggleMultiItem(vItem: View) {
        val vIndex = itemViews.indexOf(vItem)
        selectedIndex = if ((selectedIndex and (1.shl(vIndex))) != 0) {
            setItemUnSelected(vItem)
            selectedIndex and (1.shl(vIndex)).inv()
        } else {
            setItemSelected(vItem)
            selectedIndex or (1.shl(vIndex))
        }
        multiChoiceListener?.onSelectionChanged(selectedIndex)
    }

    /**
     * Unstyles the previously selected view before styling the new one, so only one item looks
     * selected; the listener gets the new index even when it equals the old one.
     */
    private fun selectSingleItem(vItem: View, selectedIndex: Int) {
        // A negative index means nothing was selected, so there is no view to unstyle.
        val vOldSelected = (if (this.selectedIndex >= 0) (itemViews[this.selectedIndex]) else null)
        if (vOldSelected != null) {
            setItemUnSelected(vOldSelected)
        }
        this.selectedIndex = selectedIndex
        setItemSelected(vItem)
        singleChoiceListener?.onSelectionChanged(this.selectedIndex)
    }

    private fun createItemView(
        itemName: String,
        spacing: Int,
        isSelected: Boolean,
        isEnable: Boolean
    ): View {
        // The view is inflated with no parent, so its layout params are set by hand below.
        val vItem = LayoutInflater.from(context).inflate(LayoutIds.filterSelectedItem, null)

        // The width comes from columnWidth, which setItemData computes first, and the height is
        // dp2px(44f).
        val lpItem = LinearLayout.LayoutParams(columnWidth, AppUtil.dp2px(44f))
        lpItem.rightMargin = spacing
        vItem.layoutParams = lpItem
        vItem.findViewById<TextView>(ViewIds.itemName)!!.text = itemName
        // Selected styling wins over disabled styling, so an unavailable item that is also
        // selected looks selected but still gets no click listener.
        if (isSelected) {
            setItemSelected(vItem)
        } else if (!isEnable) {
            setItemUnEnable(vItem)
        } else {
            setItemUnSelected(vItem)
        }
        // empty names only pad the last row
        if (Strings.isNullOrEmpty(itemName)) {
            // Padding cells keep their space in the row but cannot be clicked and have no
            // background.
            vItem.isClickable = false
            vItem.setBackgroundResource(0)
        } else if (isEnable) {
            // Disabled items get no listener, so clicking them does nothing.
            vItem.setOnClickListener { onItemClicked(itemName, it) }
        }
        // Adding the view here keeps itemViews in the same order as the data indices.
        itemViews.add(vItem)
        return vItem
    }

    private fun setItemSelected(vItem: View) {
        val tvName = vItem.findViewById<TextView>(ViewIds.itemName)!!
        val ivCheckMark = vItem.findViewById<ImageView>(ViewIds.itemCheckMark)!!
        vItem.setBackgroundResource(DrawableResources.itemSelectedBackground)
        tvName.setTextColor(ContextCompat.getColor(context, ColorResources.selectedTextColor))
        // The check mark appears only on selected items in multi-choice mode.
        ivCheckMark.visibility = if (singleChoiceMode) View.GONE else View.VISIBLE
    }

    /**
     * Matches the unselected look except for the text color, which is the only thing that sets a
     * disabled item apart.
     */
    private fun setItemUnEnable(vItem: View) {
        val tvName = vItem.findViewById<TextView>(ViewIds.itemName)!!
        val ivCheckMark = vItem.findViewById<ImageView>(ViewIds.itemCheckMark)!!
        vItem.setBackgroundResource(DrawableResources.itemBackground)
        ivCheckMark.visibility = View.GONE
        tvName.setTextColor(ContextCompat.getColor(context, ColorResources.disabledTextColor))
    }

    private fun setItemUnSelected(vItem: View) {
        val tvName = vItem.findViewById<TextView>(ViewIds.itemName)!!
        val ivCheckMark = vItem.findViewById<ImageView>(ViewIds.itemCheckMark)!!
        vItem.setBackgroundResource(DrawableResources.itemBackground)
        ivCheckMark.visibility = View.GONE
        tvName.setTextColor(ContextCompat.getColor(context, ColorResources.normalTextColor))
    }

    // open interface
    fun setItemData(
        columnNum: Int, listItemString: ArrayList<String>, singleChoiceMode: Boolean = true,
        checkedIndex: Int = 0, unavailableMask: Int = 0
    ) {
        // Each call starts over: the old views and itemViews are dropped and checkedIndex replaces
        // the selection. checkedIndex is an index in single mode and a mask in multi mode, so the
        // default 0 selects item 0 in single mode but nothing in multi mode.
        this.singleChoiceMode = singleChoiceMode
        items = listItemString
        this.selectedIndex = checkedIndex
        this.unavailableMask = unavailableMask
        itemViews.clear()
        removeAllViews()
        val screenWidth = AppUtil.displayMetrics.widthPixels
        // Takes the screen width minus dp2px of 30 plus the gaps between columns, and splits the
        // rest evenly; with 3 columns and itemSpacing 10 it subtracts dp2px(50f) and divides by 3.
        columnWidth = (screenWidth - AppUtil.dp2px(32f - 2f + itemSpacing * (columnNum - 1))) / columnNum
        // Pads the caller's own list in place with empty names until it fills whole rows; 7 items
        // in 3 columns get 2 added, making 9.
        while (listItemString.size % columnNum != 0) {
            listItemString.add("")
        }
        listItemString.forEachIndexed { index, item ->
            if (index % columnNum == 0) {
                // A new row starts at each multiple of columnNum, and the items after it are added
                // to that row.
                linearLayout = LinearLayout(context)
                val lpRow = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lpRow.topMargin = AppUtil.dp2px(itemSpacing)
                linearLayout.layoutParams = lpRow
            }
            // The last column gets no right margin, so the row ends flush.
            linearLayout.addView(createItemView(
                item,
                when {
                    (index + 1) % columnNum == 0 -> 0
                    else -> AppUtil.dp2px(itemSpacing)
                },
                isItemSelected(index),
                isItemEnabled(index)
            ))
            // A row is added only once it is full, and the padding above makes the last row full
            // too.
            if ((index + 1) % columnNum == 0) {
                addView(linearLayout)
            }
        }
    }

    /**
     * The listener receives the data index of the newly selected item.
     */
    fun setSingleChoiceClickListener(listener: SingleChoiceClickListener) {
        this.singleChoiceListener = listener
    }

    /**
     * The listener receives the full selection bit mask after each toggle.
     */
    fun setMultibaleChoiceClickListener(listener: MultiChoiceClickListener) {
        this.multiChoiceListener = listener
    }

    /**
     * Nothing is set up here; all item views are built in setItemData.
     */
    override fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {

    }

    override fun getIViewHelper(): IViewHelper = ViewHelperFactory.create(this)

    interface SingleChoiceClickListener {
        fun onSelectionChanged(selectedIndex: Int)
    }

    interface MultiChoiceClickListener {
        fun onSelectionChanged(selectedIndex: Int)
    }
}
