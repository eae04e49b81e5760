/*
 * Displays already uploaded MediaInfo items as read-only thumbnails with a play icon for videos.
 * Items that have neither image nor video info get a plain placeholder and are not loaded.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setShown
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.raldalin.i8birdies.manager.upload.mediaThumbnailPath
import app.ui.binding.RemoteAvatarBinding

class MediaInfoAdapter(ctx: Context) : BindingAdapter<MediaInfo>(ctx) {
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding
            = RemoteAvatarBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(binding: ViewBinding, item: MediaInfo, position: Int) {
        if (binding is RemoteAvatarBinding) {
            // With no image or video info there is nothing to load, so the placeholder colour is
            // set directly and the play icon is hidden.
            if (item.imageInfo == null && item.videoInfo == null) {
                binding.remoteImage.setImageResource(ColorRes.placeholder)
                binding.playBtn.setShown(false)
            } else {
                binding.playBtn.setShown(item.isVideo)
                binding.delete.setShown(false)
                // The colour resource is turned into a drawable that serves as the placeholder
                // while the thumbnail path loads.
                binding.remoteImage.loadImage(binding.root.context.getDrawable(ColorRes.placeholder),
                        item.mediaThumbnailPath(), true, true)
            }
        }
    }
}
