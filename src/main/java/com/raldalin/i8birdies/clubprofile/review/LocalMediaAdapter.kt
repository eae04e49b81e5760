/*
 * Lists locally selected media as thumbnails, each with a delete button and a play icon shown only
 * for videos. A delete tap is forwarded to the optional listener together with the item. Header
 * views are forced to a fixed square size.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setShown
import com.raldalin.i8birdies.feed.selector.LocalMedia
import app.ui.binding.RemoteAvatarBinding
import media.isVideoMedia
import app.view.dpToPxInt

class LocalMediaAdapter(ctx: Context,private val itemDeleteListener: ((LocalMedia, Int) -> Unit)?)
    : BindingAdapter<LocalMedia>(ctx) {
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding
            = RemoteAvatarBinding.inflate(inflater, parent, false)

    /**
     * Rows whose binding is not RemoteAvatarBinding are left unbound.
     */
    override fun onBindItemAt(binding: ViewBinding, item: LocalMedia, position: Int) {
        if (binding is RemoteAvatarBinding) {
            binding.playBtn.setShown(item.isVideoMedia())
            binding.delete.setShown(true)
            binding.remoteImage.showImage(null, item.uriString, true, true, false)
            // The listener receives the position captured when this row was bound. If the listener
            // is null, the tap does nothing.
            binding.delete.setOnClickListener {
                itemDeleteListener?.invoke(item,position)
            }
        }
    }

    override fun createHeaderViewHolder(parent: ViewGroup, headerView: View): HeaderFooterAdapter.HeaderViewHolder
            = super.createHeaderViewHolder(parent, headerView).also {
        // This replaces any layout params the header view had with a 90dp by 90dp square.
        it.itemView.layoutParams = RecyclerView.LayoutParams(90.dpToPxInt(), 90.dpToPxInt())
    }
}
