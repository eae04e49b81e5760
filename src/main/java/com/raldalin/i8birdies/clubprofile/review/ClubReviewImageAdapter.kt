package com.raldalin.i8birdies.clubprofile.review

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.view.dpToPxInt
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import feed.util.loadImageInto

/**
 * The photos and videos of one review as a row of square thumbnails (a video shows its cover);
 * a tap goes to the listener set through setOnItemClickListener.
 */
class ClubReviewImageAdapter(context: Context) : BindingAdapter<MediaInfo>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        BindingAdapter.ViewBindingWrapper(RemoteImageView(parent.context).apply {
            val size = dpToPxInt(80)
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindItemAt(viewBinding: ViewBinding, item: MediaInfo, position: Int) {
        val view = viewBinding.root as RemoteImageView
        val imageId = item.imageInfo?.imageId
        if (imageId != null) {
            view.loadImageInto(imageId, ImageMeta.SizeType._300x300)
        } else {
            view.loadImageInto(item.videoInfo?.videoId)
        }
    }
}
