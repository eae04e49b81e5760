package com.raldalin.i8birdies.round.scoring.photo

import android.view.View
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import kotlin.Function3
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId

/** The same delegate under the name the media pages use for their host. */
typealias MediaGalleryListener<T> = GalleryItemDelegate<T>

interface GalleryItemDelegate<T> {
    /**
     * Null means the item has no image to show. The Boolean says whether the image is animated.
     */
    fun getImageAndAnimated(item: T?): Pair<ImageId, Boolean>?
    fun getVideoId(item: T?): VideoId?
    fun getPositionOf(item: T?): Int
    fun getDescription2(item: T?): String? = null
    /** The caption under a video; the same as [getDescription2] unless a gallery words it apart. */
    fun getDescription(item: T?): String? = getDescription2(item)
    /**
     * By default the callback is called at once with three nulls, so no club is reported.
     */
    fun resolveClub(item: T?, callback: Function3<ClubBrief2?, CourseId?, Int?, Unit>) = callback(null, null, null)
    /**
     * Null means no more action is offered for the item.
     */
    fun getMoreClickListener(item: T?): ((View) -> Unit)? = null
    /** Null means the title opens nothing. */
    fun getTitleClickAction(item: T?): ((View) -> Unit)? = null

    fun getPlayer(): Player
    fun playVideo(item: T, videoView: PlayerView, playerEventListener: Player.Listener)
    fun stopVideo(videoView: PlayerView, playerEventListener: Player.Listener)
    fun hasVideo(): Boolean
    fun setVideoControlsVisible(visible: Boolean)
}
