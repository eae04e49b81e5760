package com.raldalin.i8birdies.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.raldalin.i8birdies.util.AppUtil

/**
 * A small popup under an anchor view: a menu of text rows, or a grid of numbers to pick one
 * from. One popup shows at a time; a tap outside closes it.
 */
object BubblePopup {

    /** A menu row: its text and what a tap does (the row does not close the popup by itself). */
    class MenuItem(val text: CharSequence, val onClick: View.OnClickListener)

    fun interface OnNumberPicked {
        fun onPicked(number: Int)
    }

    private var popup: PopupWindow? = null

    @JvmStatic
    fun showMenu(anchor: View, items: List<MenuItem>) {
        val context = anchor.context
        val padding = AppUtil.dpToPx(12f)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (item in items) {
            layout.addView(TextView(context).apply {
                text = item.text
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener(item.onClick)
            })
        }
        show(anchor, layout, 0)
    }

    /**
     * Numbers 0 to count, the selected one marked; a tap reports the number and closes the popup.
     */
    @JvmStatic
    fun showNumberGrid(anchor: View, count: Int, selected: Int, listener: OnNumberPicked, yOffset: Int) {
        val context = anchor.context
        val cellSize = AppUtil.dpToPx(40f)
        val grid = GridLayout(context).apply { columnCount = COLUMNS }
        for (number in 0..count) {
            grid.addView(TextView(context).apply {
                text = number.toString()
                gravity = Gravity.CENTER
                isSelected = number == selected
                if (number == selected) setTypeface(typeface, android.graphics.Typeface.BOLD)
                setOnClickListener {
                    dismiss()
                    listener.onPicked(number)
                }
            }, ViewGroup.LayoutParams(cellSize, cellSize))
        }
        show(anchor, grid, yOffset)
    }

    @JvmStatic
    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private fun show(anchor: View, content: View, yOffset: Int) {
        dismiss()
        content.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = AppUtil.dpToPx(8f).toFloat()
        }
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            elevation = AppUtil.dpToPx(4f).toFloat()
            setOnDismissListener { if (popup === this) popup = null }
            showAsDropDown(anchor, 0, yOffset)
        }
    }

    private const val COLUMNS = 6
}
