/*
 * A map thumbnail frame shows one round media item and opens the round gallery when clicked. bind
 * stores the media, loads its picture and installs the click handler. The stored roundMedia lets
 * the helper functions find and place the frame.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.setClickListener
import app.ui.binding.ImageBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapActivity
import com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class MediaFrameView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ): FrameLayout(context, attrs, defStyleAttr) {

    /*** APIs ***/

    fun bind(roundMedia: RoundMedia, isStartFromFeed: Boolean, shareId: UserId?) {
        this.roundMedia = roundMedia
        // The image id is used first, and the video id only when there is no image id; both load
        // at the 300x300 size, and with neither id nothing is loaded.
        roundMedia.imageId?.let { binding.image.loadImage(it, ImageMeta.SizeType._300x300) }
                ?: roundMedia.videoId?.let { binding.image.loadImage(it, ImageMeta.SizeType._300x300) }

        setClickListener {
            // The user is the message author only when the host is a HoleMapActivity opened from
            // the feed; otherwise it is the given shareId.
            val userId: UserId? = if (context is HoleMapActivity && isStartFromFeed)
                (context as HoleMapActivity).message.authorId else shareId
            // The view's context must be a BaseActivity, or this cast fails on click.
            RoundGalleryActivity.launch(context as BaseActivity, null, roundMedia.localRoundId, roundMedia, 0)

            // Gallery viewing is tracked only when no user was resolved above.
            if (userId == null) {
                StatisticsUtil.trackViewRoundGalleryDuringRound()
            }
        }
    }

    /*** fields ***/

    val binding = ImageBinding.inflate(inflaterOf(), this)

    /**
     * This is set by bind; until then it is null, and positioning and removal skip or miss the
     * frame.
     */
    var roundMedia: RoundMedia? = null
}
