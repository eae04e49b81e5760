/*
 * Lists speed values as full-width rounded white-text rows and highlights the row whose value
 * equals selectSpeed with a background color and a bottom indicator. createItemViewHolder builds
 * each row in code, and bindItem fills it as rows are recycled.
 */
package com.raldalin.i8birdies.school.main

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.setBottomDrawableDefault
import app.view.setRightDrawableDefault
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedTextView

class SpeedSelectAdapter constructor(context: Context, var selectSpeed: Float) : HeaderFooterAdapter<Float>(context) {
    override fun bindItem(holder: HeaderFooterAdapter.ItemViewHolder, position: Int, item: Float) {
        val vw = holder.itemView as TextView
        // This is exact float equality, so 1.5f matches only a selectSpeed of exactly 1.5f; after
        // changing selectSpeed, rows must be bound again for the highlight to move.
        if (item == selectSpeed) {
            vw.setBackgroundColor(ColorRes.selectedItemBackground.getDimensionPixelSize())
            vw.setBottomDrawableDefault(ResourceIds.selectedIndicator)
        } else {
            // A fully transparent color clears the highlight on a recycled view.
            vw.setBackgroundColor(Color.TRANSPARENT)
            vw.setRightDrawableDefault(null)
        }
        // A value of 1.5 shows as "1.5 X"; whole values keep their decimal, so 2.0 shows as "2.0
        // X".
        vw.text = item.toString() + " X"
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): HeaderFooterAdapter.ItemViewHolder {
        val ctx = parent.context

        val tv = RoundedTextView(ctx)
        tv.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        tv.setGravity(Gravity.CENTER_VERTICAL)
        tv.setPadding(15.dpToPxInt())
        tv.setCornerRadius(8.dpToPx())
        tv.setTextColor(Color.WHITE)
        tv.setBoldText(true)
        return HeaderFooterAdapter.ItemViewHolder(tv)
    }
}
