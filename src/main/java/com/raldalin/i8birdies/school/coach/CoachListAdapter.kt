/*
 * Lists coach entries as single text rows inside a header/footer adapter. Each row is a TextView
 * built in code that shows the entry's name-card name.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setPaddingLeft
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData
import com.raldalin.i8birdies.setFontSize
import app.view.dpToPxInt

class CoachListAdapter(private val context: Context):
    HeaderFooterAdapter<GetMyCoachListResponseData.CoachEntry>(context)
{
    /**
     * viewType is ignored, so every row gets the same full-width, at least 50dp tall, black
     * 17-size text with 15dp left padding and vertical centring.
     */
    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
        val itemView = TextView(context).also {
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            it.layoutParams = params
            it.setTextColor(Color.BLACK)
            it.gravity = Gravity.CENTER_VERTICAL
            it.setPaddingLeft(15.dpToPxInt)
            it.minHeight = 50.dpToPxInt
            it.setFontSize(17)
        }
        return ItemViewHolder(itemView)
    }

    override fun bindItem(
        holder: ItemViewHolder,
        position: Int,
        item: GetMyCoachListResponseData.CoachEntry
    ) {
        (holder.itemView as? TextView)?.let {
            it.text = item.nameCard.name
        }
    }
}
