/*
 * Shows selectable video thumbnails and tracks the chosen video ids. toggleSelection adds or
 * removes an id and asks the adapter to rebind that position, and onBindItemAt then redraws the
 * check mark from selectedIds. Items alternate their inner padding by position parity.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.domain.golfschool.VideoModelId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import app.ui.binding.InflateVideoListItemBinding
import app.view.dpToPxInt
import extensions.prepareGone
import extensions.prepareVisible
import app.dialog3.loadImage
import app.resources.ResourceIds

class VideoSelectAdapter(private val context: Context) : BindingAdapter<VideoModel>(context) {

    /**
     * Public and mutable, so outside code can also change the selection, but only toggleSelection
     * triggers a rebind.
     */
    val selectedIds = mutableListOf<VideoModelId>()
    val selectedIdsInternal: List<VideoModelId>
        get() = selectedIds

    fun toggleSelection(item: VideoModel, position: Int) {
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id)
        } else {
            selectedIds.add(item.id)
        }
        // The position must match the item's current position, or a different row is redrawn.
        notifyItemChanged(position)
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = InflateVideoListItemBinding.inflate(inflater, parent, false)
        // Note and play are hidden once, when a view is created; binds set the note text but never
        // show these views again.
        binding.note.prepareGone()
        binding.play.prepareGone()
        return binding
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: VideoModel, position: Int) {
        // Even positions get 2.5dp on the right and odd ones 2.5dp on the left, so neighbours at 0
        // and 1 are 5dp apart; every item gets 5dp below it.
        when (position % 2) {
            0 -> {
                viewBinding.root.setPaddingRect(0, right = 2.5.dpToPxInt, bottom = 5.dpToPxInt)
            }
            else -> {
                viewBinding.root.setPaddingRect(2.5.dpToPxInt, right = 0, bottom = 5.dpToPxInt)
            }
        }
        if (viewBinding is InflateVideoListItemBinding) {
            viewBinding.note.text = item.note
            viewBinding.image.loadImage(item.videoId, ImageMeta.SizeType._640x960)
            // Both branches hide the loader and show the selector and differ only in the icon,
            // checked or video-unchecked.
            if (selectedIds.contains(item.id)) {
                viewBinding.loading.prepareGone()
                viewBinding.select.prepareVisible()
                viewBinding.select.setImageResource(ResourceIds.ic_checked)
            } else {
                viewBinding.loading.prepareGone()
                viewBinding.select.prepareVisible()
                viewBinding.select.setImageResource(ResourceIds.ic_video_unchecked)
            }
        }

    }
}
