/*
 * Shows a round's photos and videos as a card with one row of up to four square tiles, or an
 * add-photo prompt when there are none. bind merges the given media through RoundMediaManager,
 * decides whether an add tile leads the row and how many items stay hidden, then posts
 * bindPhotoList so tile width can come from the measured row. Each media tile gets the transition
 * name share_element_N, and the exit callback set up in init parses that name back to find the
 * tile for a shared-element return from the gallery. The add tile is marked with a true view tag,
 * and that callback relies on it to shift indices.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Activity
import android.app.SharedElementCallback
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.view2.setOnSafeClickListener
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMarginLeft
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.manager.RoundMediaManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.photo.PhotoPermissionDialog
import com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.SummaryPhotoBinding
import app.ui.binding.SummaryPhotoItemBinding
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.appendLightText
import app.resources.appendSizedPlainResource
import resources.placeholderBackgroundColor
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.recycleAllChildViews
import app.view.setGone
import app.view.setVisibleOrGone

class SummaryPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RoundedLinearLayout(context, attrs, defStyle) {

    private val binding: SummaryPhotoBinding
    /**
     * Count of photos shown beside the add tile; the row always has room for maxVisible + 1 tiles,
     * so shared mode, which has no add tile, shows four photos.
     */
    private val maxVisible = 3

    init {
        binding = SummaryPhotoBinding.inflate(inflaterOf(this), this, true)
        cornerRadius = dpToPx(12)
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL
        setPadding(dpToPxInt(15))

        // Only an Activity context gets the exit callback; with any other context this view maps
        // no shared elements.
        if (context is Activity) {
            context.setExitSharedElementCallback(object : SharedElementCallback() {
                // Only the first name is mapped; for example "share_element_2" with a leading add
                // tile picks child 3.
                override fun onMapSharedElements(names: MutableList<String?>?, sharedElements: MutableMap<String?, View>?) {
                    if (!names.isNullOrEmpty()) {
                        val name = names[0]
                        val index = name?.substringAfter("share_element_")
                        // A name not in the share_element_N form gives null and leaves the map
                        // untouched.
                        val photoIndex = index?.toIntOrNull()
                        if (photoIndex != null) {
                            // the leading "add" tile shifts photo positions by one; at most 3 photos follow it
                            val targetView = binding.photoList.getChildAt((photoIndex + if (binding.photoList.getChildAt(0)?.tag == true) 1 else 0).coerceAtMost(3))
                            if (targetView != null && sharedElements != null) {
                                sharedElements.put(names[0], targetView)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Casts the context to BaseActivity; once permissions pass, the selected media are saved to
     * the round and a toast confirms it, but this card is not rebound here.
     */
    private fun startAddPhotoFlow(round: Round) {
        StatisticsUtil.trackAddPhotoClick("round_summary")
        SummaryActivity.trackSummaryAction("add_photo")
        PhotoPermissionDialog.checkPermissions(context as BaseActivity) {
            MediaSelectorActivity.openSelector(context as BaseActivity) { mediaList ->
                RoundGalleryActivity.saveMedias(mediaList, round)
                (context as BaseActivity).showToastById(StringIds.photosSaved)
            }
        }
    }

    /**
     * Hides the card only in shared mode with no given photos; outside shared mode it stays so the
     * user can add photos.
     */
    fun bind(scoringContext: ScoringContext, photoList: List<RoundMedia>?) {
        if (!photoList.isNullOrEmpty() || !scoringContext.isSharedMode) {
            val localRoundId = scoringContext.round.localId
            // All visibility and counts below use the merged list, not photoList.
            val mergedPhotoList = RoundMediaManager.getMergedRoundMedias(localRoundId, photoList)

            // An empty merged list shows only the add-photo prompt; otherwise the title and row
            // replace it.
            binding.addPhoto.setVisibleOrGone(mergedPhotoList.isEmpty())
            binding.photoList.setVisibleOrGone(mergedPhotoList.isNotEmpty())
            binding.title.setVisibleOrGone(mergedPhotoList.isNotEmpty())

            binding.addPhoto.setOnSafeClickListener {
                startAddPhotoFlow(scoringContext.round)
            }

            // A null entry stands for the add tile.
            val mediaItems = mutableListOf<RoundMedia?>()
            var moreCount = 0
            // Example with 6 merged items: non-shared gives [null, p0, p1, p2] and moreCount 3,
            // shared gives [p0, p1, p2, p3] and moreCount 2; with fewer items moreCount drops to
            // zero or below, which means no overflow caption.
            if (!scoringContext.isSharedMode) {
                mediaItems.add(null)
                mediaItems.addAll(mergedPhotoList.take(maxVisible))
                moreCount = mergedPhotoList.size - maxVisible
            } else {
                mediaItems.addAll(mergedPhotoList.take(maxVisible + 1))
                moreCount = mergedPhotoList.size - maxVisible - 1
            }

            // Posted so measuredWidth is known; four tiles plus three 5dp gaps fill the row, e.g.
            // a 340px row with 10px gaps gives (340 - 30) / 4 = 77px squares.
            binding.photoList.post {
                val width = (binding.photoList.measuredWidth - maxVisible * dpToPxInt(5)) / (maxVisible + 1)
                bindPhotoList(width, mediaItems, moreCount, scoringContext.round)
            }
            // Tapping the card opens the gallery at position 0, using the first photo tile as the
            // shared element, which is child 1 when an add tile leads the row.
            binding.root.setOnSafeClickListener {
                val targetView = binding.photoList.getChildAt(if (scoringContext.isSharedMode) 0 else 1)
                RoundGalleryActivity.launchGallery(context as BaseActivity, targetView, scoringContext.round.localId, position = 0)
            }
        } else {
            setGone()
        }
    }

    /**
     * Rebuilds the row, reusing a pooled tile whose binding tag is a SummaryPhotoItemBinding, or
     * else inflating a new width by width square.
     */
    private fun bindPhotoList(width: Int, photoList: List<RoundMedia?>, moreCount: Int, round: Round) {
        // When true, gallery positions and transition names are shifted down by one so they count
        // photos only.
        val addMode = photoList.isNotEmpty() && photoList[0] == null
        binding.photoList.recycleAllChildViews {
            if (photoList.isNotEmpty()) {
                for ((i, media) in photoList.withIndex()) {
                    // Removing the reused view from the pool keeps it from being taken twice;
                    // inflated tiles store their binding in the tag so later passes can find them.
                    val itemBinding = firstOrNull { it.getTag(ViewIds.viewBindingTag)?.javaClass == SummaryPhotoItemBinding::class.java }?.let { targetView ->
                        remove(targetView)
                        targetView.getTag(ViewIds.viewBindingTag) as SummaryPhotoItemBinding
                    } ?: let {
                        SummaryPhotoItemBinding.inflate(inflaterOf(this@SummaryPhotoView)).apply {
                            root.layoutParams = LinearLayout.LayoutParams(width, width)
                            root.setTag(ViewIds.viewBindingTag, this)
                        }
                    }

                    val view = itemBinding.root
                    // Clears the add-tile marker and background a reused view may carry from an
                    // earlier pass.
                    view.tag = null
                    view.background = null

                    // The 5dp gap before every tile but the first matches the gaps subtracted when
                    // width was computed.
                    view.setMarginLeft(if (i > 0) dpToPxInt(5) else 0)
                    view.setOnSafeClickListener {
                        if (media != null) {
                            // For example, i = 2 with an add tile opens the gallery at photo 1.
                            RoundGalleryActivity.launchGallery(view.context as BaseActivity, it, round.localId, media, i - if (addMode) 1 else 0)
                        } else {
                            startAddPhotoFlow(round)
                        }
                    }

                    // The add tile shows a centred icon on a placeholder background and is tagged
                    // true so the exit callback shifts indices past it.
                    if (media == null) {
                        itemBinding.description.setGone()
                        itemBinding.play.setGone()
                        itemBinding.photo.setImageResource(ResourceIds.addPhotoIcon)
                        itemBinding.photo.scaleType = ImageView.ScaleType.CENTER
                        itemBinding.root.setBackgroundColor(placeholderBackgroundColor())
                        itemBinding.root.setTag(true)
                    } else {
                        // Only the last tile gets the overflow caption; moreCount 3 gives "3"
                        // above the more-photos label at size 9.
                        val captionText = if (i == photoList.size - 1 && moreCount > 0) {
                            SpannableStringBuilder().apply {
                                appendLightText(moreCount.toString())
                                append("\n")
                                appendSizedPlainResource(StringIds.morePhotosLabel, 9)
                            }
                        } else null
                        itemBinding.description.setVisibleOrGone(captionText?.isNotEmpty() ?: false)
                        itemBinding.description.text = captionText

                        // Photos load by image id, and media with only a video id load from the
                        // video URL; with neither id the tile keeps whatever image it already had.
                        val imageId = media.imageId
                        if (imageId != null) {
                            itemBinding.photo.loadImageById(imageId, ImageMeta.SizeType._300x300)
                        } else {
                            val videoId = media.videoId
                            if (videoId != null) {
                                itemBinding.photo.loadImageById(videoId, ImageMeta.SizeType._300x300)
                            }
                        }
                        // Must match the share_element_N form that the exit callback parses.
                        itemBinding.root.transitionName = "share_element_${i - if (addMode) 1 else 0}"
                        itemBinding.play.setVisibleOrGone(media.videoId != null)
                        // Resets the scale type, since an earlier use as the add tile may have
                        // left it at CENTER.
                        itemBinding.photo.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    binding.photoList.addView(view)
                }
            } else {
                // With an empty list, one tile is still reused or inflated and added without
                // binding any media.
                val itemBinding = firstOrNull { it.getTag(ViewIds.viewBindingTag)?.javaClass == SummaryPhotoItemBinding::class.java }?.let { targetView ->
                    remove(targetView)
                    targetView.getTag(ViewIds.viewBindingTag) as SummaryPhotoItemBinding
                } ?: let {
                    SummaryPhotoItemBinding.inflate(inflaterOf(this@SummaryPhotoView)).apply {
                        root.layoutParams = LinearLayout.LayoutParams(width, width)
                        root.setTag(ViewIds.viewBindingTag, this)
                    }
                }
                binding.photoList.addView(itemBinding.root)
            }
        }
    }
}

/** The image at the size; a video shows a frame of itself (Glide decodes it). */
private fun com.selvoza.framework.view.RemoteImageView.loadImageById(
    imageId: com.selvoza.golf.common.bean.domain.image.ImageId, sizeType: ImageMeta.SizeType
) = loadImageById(-1, com.raldalin.i8birdies.util.MediaUtil.getImageUrl(imageId, sizeType))

/**
 * Overload resolution on ImageId versus VideoId picks between the two helpers; this one ignores
 * the size and passes the video's URL.
 */
private fun com.selvoza.framework.view.RemoteImageView.loadImageById(
    videoId: com.selvoza.golf.common.bean.domain.image.VideoId, @Suppress("UNUSED_PARAMETER") sizeType: ImageMeta.SizeType
) = loadImageById(-1, com.raldalin.i8birdies.util.MediaUtil.getVideoUrl(videoId))
