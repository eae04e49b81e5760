/*
 * Shows a rounded thumbnail of the first video found by the hosting activity's media loader, and
 * stays hidden when there is none. The view starts GONE, and a posted refresh after layout setup
 * triggers the first load. Refresh hides the view, asks the activity for video folders, records in
 * hasMedia whether the first folder has any media, then sets visibility from that flag.
 * updateVisibility lets callers restore the last known state after hide without reloading.
 */
package com.raldalin.i8birdies.camera.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.selvoza.framework.view.RemoteImageView
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import imageloading.loadUriIntoImage
import app.media.picker.loadMedia as loadMediaFolders
import app.resources.ResourceIds

class PreviousMediaPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var hasMedia: Boolean = false
    val imageView: RemoteImageView = RemoteImageView(context)

    private fun initLayout() {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setCornerRadius(AppUtil.dpToPx(12f))
        imageView.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT)
        imageView.setPadding(AppUtil.dpToPx(7f), AppUtil.dpToPx(7f), AppUtil.dpToPx(7f), AppUtil.dpToPx(2f))
        setBackgroundResource(ResourceIds.bg_media_picker)
        visibility = View.GONE
        addView(imageView)
        // Deferred to the view's message queue rather than run inside the constructor.
        post {
            refresh()
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun updateVisibility() {
        visibility = if (hasMedia) View.VISIBLE else View.GONE
    }

    fun refresh() {
        visibility = View.GONE
        // Only an OverlayTrackingActivity host gets loaded; any other context leaves the view
        // hidden and hasMedia unchanged.
        val activity = context as? OverlayTrackingActivity
        activity?.loadMediaFolders(MimeType.VIDEO, {
            if (it.isNullOrEmpty() || it[0].medias.isEmpty()) {
                hasMedia = false
            } else {
                hasMedia = true
                val media = it[0].medias[0]
                imageView.loadUriIntoImage(Uri.parse(media.uriString))
            }
            updateVisibility()
        })
    }

    init {
        initLayout()
    }
}
