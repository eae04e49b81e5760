/*
 * Shows a profile's photos as one row of square thumbnails, with an optional add-photo slot and a
 * count of the photos not shown. updatePhotos decides whether the whole view is visible and which
 * media fill the slots, then calls bindPhotoView once per slot. bindPhotoView reuses the thumbnail
 * views already in photoList and inflates new ones only when needed. A layout listener resizes
 * every thumbnail whenever the list's width changes. The add-photo slot and button both lead to
 * openPhotoSelector, which passes the chosen media to UserMediaManager.
 */
package com.raldalin.i8birdies.profile

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.appendLightText
import app.resources.appendSizedPlainResource
import app.resources.isUserSubscribed as isPlayerSubscribed
import app.resources.setOnClickCallback
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.ui.binding.ImageCardBinding
import app.ui.binding.RoundedTextLinearBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMarginsPx
import com.selvoza.framework.setSize
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.manager.UserMediaManager
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.localMediaToMediaInfo
import feed.util.loadImageInto as loadImageById

class ProfilePhotoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = RoundedTextLinearBinding.inflate(inflaterOf(this), this)
    /**
     * The row holds columnCount + 1 slots, so four thumbnails, separated by columnCount 5dp gaps.
     */
    private val columnCount = 3

    init {
        orientation = LinearLayout.VERTICAL
        binding.photoList.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val width = right - left
            // Thumbnails are resized only when the width really changes, which avoids repeating
            // the work on unrelated layout passes.
            if (width > 0 && width != oldRight - oldLeft) {
                // Example: a width of 1000px with 5dp equal to 15px gives (1000 - 45) / 4 = 238px
                // per square.
                val itemSize = (width - columnCount * 5.dpToPxInt) / (columnCount + 1)
                // The resize is posted because it changes child sizes from inside a layout
                // callback.
                binding.photoList.post {
                    for (i in 0 until binding.photoList.childCount) {
                        binding.photoList.getChildAt(i).setSize(itemSize, itemSize)
                    }
                }
            }
        }
    }

    private fun openPhotoSelector(userId: UserId) {
        StatisticsUtil.trackProfileAction(userId, "click_add_photo")
        StatisticsUtil.trackAddPhotoClick("profile")

        // The host context must be a BaseActivity, or this cast throws.
        MediaSelectorActivity.openSelector(context as BaseActivity) { photoList ->
            val mediaList = photoList.map { localMediaToMediaInfo(it) }.toMutableList()
            UserMediaManager.addUserMedia(mediaList)
            (context as BaseActivity).showToastById(StringIds.addPhotoMessage)
        }
    }

    private fun bindPhotoView(userId: UserId, index: Int, itemSize: Int, userMedia: UserMedia?, caption: CharSequence?): View {
        // Each thumbnail view keeps its ImageCardBinding in its tag, so later calls rebind the
        // view at that index instead of inflating a new one.
        var binding = this.binding.photoList.getChildAt(index)?.tag as? ImageCardBinding
        if (binding == null) {
            binding = ImageCardBinding.inflate(inflaterOf(this))
            this.binding.photoList.addView(binding.root)
            binding.root.tag = binding
        }
        // itemSize is zero or negative before photoList has been laid out. In that case sizing is
        // left to the layout listener.
        if (itemSize > 0) {
            binding.root.setSize(itemSize, itemSize)
        }

        binding.root.setVisible()

        binding.description.setVisibleOrGone(!caption.isNullOrEmpty())
        binding.description.text = caption

        if (userMedia != null) {
            val imageInfo = userMedia.mediaInfo?.imageInfo
            if (imageInfo != null) {
                binding.photo.loadImageById(imageInfo.imageId, needAnimation = imageInfo.isAnimated)
            } else {
                val videoInfo = userMedia.mediaInfo?.videoInfo
                if (videoInfo != null) {
                    binding.photo.loadImageById(videoInfo.videoId)
                }
            }

            binding.play.setVisibleOrGone(userMedia.mediaInfo?.videoInfo?.videoId != null)

            binding.photo.scaleType = ImageView.ScaleType.CENTER_CROP

            // A view that was earlier used as the add-photo placeholder may still have its click
            // callback, so it is cleared here.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        } else {
            binding.photo.setImageResource(DrawableIds.emptyPhotoPlaceholder)
            binding.photo.scaleType = ImageView.ScaleType.CENTER
            binding.root.setBackgroundColor(Color.WHITE)
            binding.root.setOnClickCallback { openPhotoSelector(userId) }
        }

        // Only the first slot has no margin; every later slot gets a 5dp margin.
        binding.root.setMarginsPx(if (index != 0) 5.dpToPxInt else 0)

        return binding.root
    }

    fun updatePhotos(userId: UserId, totalCount: Int, photoList: List<UserMedia>?, enableViewProfilePhoto: Boolean) {
        // A non-subscribed user's section is hidden when there is nothing to show or viewing is
        // disabled. A subscribed user always sees it, so they can add photos.
        if (!userId.isPlayerSubscribed && (photoList.isNullOrEmpty() || !enableViewProfilePhoto)) {
            this.setGone()
            return
        }
        this.setVisible()

        binding.addPhoto.setVisibleOrGone(photoList.isNullOrEmpty() && userId.isPlayerSubscribed)
        binding.photoList.setVisibleOrGone(!photoList.isNullOrEmpty())

        binding.addPhoto.setOnClickCallback { openPhotoSelector(userId) }

        // This is the same formula as in the layout listener. It gives zero or less until
        // photoList has a width.
        val itemSize = (binding.photoList.width - columnCount * 5.dpToPxInt) / (columnCount + 1)
        val userMediaList = ArrayList<UserMedia?>()
        var extraCount = totalCount
        // A subscribed user gets a null slot 0 for the add button plus up to 3 photos, and
        // extraCount becomes totalCount - 3. Anyone else gets up to 4 photos, and extraCount
        // becomes totalCount - 4.
        if (userId.isPlayerSubscribed) {
            // add a null item as the placeholder of the add photo button
            userMediaList.add(null)
            userMediaList.addAll(photoList?.take(columnCount) ?: listOf())
            extraCount -= columnCount
        } else {
            userMediaList.addAll(photoList?.take(columnCount + 1) ?: listOf())
            extraCount -= (columnCount + 1)
        }
        userMediaList.forEachIndexed { i, userMedia ->
            val caption = if (i == userMediaList.size - 1 && extraCount > 0) {
                val sb = SpannableStringBuilder()
                sb.appendLightText(extraCount.toString()).append("\n")
                sb.appendSizedPlainResource(StringIds.photoLabel, 9)
                sb
            } else {
                null
            }
            bindPhotoView(userId, i, itemSize, userMedia, caption)
        }
        // hide the unused slots
        for (i in userMediaList.sizeOrZero until binding.photoList.childCount) {
            binding.photoList.getChildAt(i).setGone()
        }
    }
}
