/*
 * Fills a LinearLayout with one thumbnail card per homework item. Each card's binding is kept in
 * its root view's tag so later calls reuse the card rather than inflate a new one.
 * VideoThumbnailBinder.bind only reorders the arguments and truncates the Float size to Int before
 * delegating.
 */
package com.raldalin.i8birdies.school.coach

import android.view.LayoutInflater
import android.widget.LinearLayout
import base.setClickHandler
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import app.ui.binding.PhotoCardBinding
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.dialog3.loadImage
import kotlin.math.max

// Reuses existing thumbnail views, inflating more as needed and hiding the extra ones
fun LinearLayout.bindVideos(
    layoutInflater: LayoutInflater,
    list: List<Homework>,
    videoClickCallback: ((Homework) -> Unit)?,
    videoSize: Int = 90.dpToPxInt(),
    rightMargin: Int = 5.dpToPxInt(),
    sizeType: ImageMeta.SizeType = ImageMeta.SizeType._300x300
) {
    // Visits the larger of the existing child count and the item count. For example, 5 children
    // and 3 items visits indices 0–4 and hides cards 3 and 4, while 2 children and 3 items
    // inflates one new card.
    for (i in 0 until max(childCount, list.size)) {
        val photoBinding = getChildAt(i)?.tag as? PhotoCardBinding
        val homework = list.getOrNull(i)
        if (homework == null) {
            photoBinding?.root?.setGone()
            continue
        }
        val binding = photoBinding ?: PhotoCardBinding.inflate(layoutInflater).also {
            addView(it.root, LinearLayout.LayoutParams(videoSize, videoSize).also { params ->
                params.rightMargin = rightMargin
            })
            // Storing the binding in the tag lets the next call find this card and reuse it.
            it.root.tag = it
        }
        binding.root.setVisible()
        binding.image.loadImage(homework.videoId, sizeType)
        binding.due.setVisibleOrGone(homework.isDue)
        // The handler is set again on every bind, so a reused card reports its current homework,
        // not the one it showed before.
        binding.root.setClickHandler {
            videoClickCallback?.invoke(homework)
        }
    }
}

/** [bindVideos] for callers that pass the row first. */
object VideoThumbnailBinder {
    fun bind(
        layout: LinearLayout,
        layoutInflater: LayoutInflater,
        list: List<Homework>,
        videoClickCallback: ((Homework) -> Unit)?,
        videoSize: Float,
        rightMargin: Int,
        sizeType: ImageMeta.SizeType
    ) = layout.bindVideos(layoutInflater, list, videoClickCallback, videoSize.toInt(), rightMargin, sizeType)
}
