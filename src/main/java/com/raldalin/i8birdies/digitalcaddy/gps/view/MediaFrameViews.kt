/*
 * Top-level helpers manage the thumbnail frames of round media on the map. Frames are created only
 * for media with an available geo point, and they enter a FrameLayout off screen. Later,
 * positionFrameViews projects each media point onto the screen and moves the frame there.
 * Bundle-driven adding and removal keep the caller's list and the layout in step. Frames must be
 * in the FrameLayout before positioning, because positioning rewrites their existing layout
 * params. The remaining functions are aliases that delegate to these.
 */
@file:JvmName("MediaFrameViews")

package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.view.dpToPxInt
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import app.geo.toLatLng
import com.raldalin.i8birdies.manager.MediaList
import com.google.android.gms.maps.GoogleMap

/*** APIs ***/

fun createFrameViews(context: Context, roundMedias: List<RoundMedia>?, isStartFromFeed: Boolean, shareId: UserId?): List<MediaFrameView> {
    // A null list gives an empty result, and media without an available geo point are dropped by
    // createFrameView.
    return roundMedias?.let { it.mapNotNull { createFrameView(context, it, isStartFromFeed, shareId) } } ?: emptyList()
}

fun addFrameViewsFromBundle(context: Context, extra: Bundle, localRoundId: LocalRoundId, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) {
    // A missing extra or one of another type returns without changing anything.
    val mediaList = extra.getSerializable("EVENT_BUNDLE_ROUND_MEDIA_LIST")
            as? MediaList<RoundMedia> ?: return
    // Only media of the given round are kept, and a null data list adds nothing.
    mediaList.data?.filter { it.localRoundId == localRoundId }
            .orEmpty()
            .mapNotNull { createFrameView(context, it, false, null) }
            .forEach {
                // Each frame is 32 by 34 dp, the same size relayoutFrameViews uses.
                val params = FrameLayout.LayoutParams(32.dpToPxInt, 34.dpToPxInt)
                // Off screen until positioned on the map
                params.setMargins( -100, -100, 0, 0)
                mediaLayout.addView(it, params)
                // The frame is added to both the layout and the list, so later removal finds it in
                // each.
                mediaFrameViews.add(it)
            }
}

fun removeFrameViewForMedia(extra: Bundle, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) {
    // A missing or mistyped extra leaves the frames unchanged.
    val roundMedia = extra.getSerializable("EVENT_BUNDLE_ROUND_MEDIA") as? RoundMedia ?: return

    // Only the first frame whose media has the same localId is removed; with no match, nothing
    // changes.
    mediaFrameViews.find { it.roundMedia?.localId == roundMedia.localId  }
            ?.let {
                mediaFrameViews.remove(it)
                mediaLayout.removeView(it)
            }
}

fun relayoutFrameViews(mediaLayout: FrameLayout, mediaFrameViews: List<MediaFrameView>) {
    // Every child of the layout is removed, including any view that is not in the list.
    mediaLayout.removeAllViews()
    for (frameView in mediaFrameViews) {
        val params = FrameLayout.LayoutParams(32.dpToPxInt, 34.dpToPxInt)

        // Off screen until positioned on the map
        params.setMargins(-100, -100, 0, 0)
        mediaLayout.addView(frameView, params)
    }
}

fun positionFrameViews(googleMap: GoogleMap?, mediaFrameViews: List<MediaFrameView>) {
    // With no map yet, frames keep their current off-screen margins.
    val googleMap = googleMap ?: return
    for (mediaFrameView in mediaFrameViews) {
        val roundMedia = mediaFrameView.roundMedia ?: continue
        // This cast requires the frame to be already added to a FrameLayout by relayoutFrameViews
        // or addFrameViewsFromBundle.
        val params = mediaFrameView.layoutParams as FrameLayout.LayoutParams
        val point = googleMap.projection.toScreenLocation(roundMedia.geoPoint.toLatLng())

        // The frame is centred horizontally on the point and sits just above it. At density 2 with
        // point (400, 600), the left margin is 400 - 32 = 368 and the top margin is 600 - 60 = 540
        // px.
        params.setMargins(point.x - 32.dpToPxInt / 2, point.y - 30.dpToPxInt, 0, 0)
        mediaFrameView.layoutParams = params
    }
}

/** As createFrameViews. */
fun create(context: Context, roundMedias: List<RoundMedia>?, isStartFromFeed: Boolean, shareId: UserId?): List<MediaFrameView> =
    createFrameViews(context, roundMedias, isStartFromFeed, shareId)

/** As createFrameViews. */
fun createViews(context: Context, roundMedias: List<RoundMedia>?, isStartFromFeed: Boolean, shareId: UserId?): List<MediaFrameView> =
    createFrameViews(context, roundMedias, isStartFromFeed, shareId)

/** As relayoutFrameViews: the frames are put in the layout, off screen until positioned. */
fun addAll(mediaLayout: FrameLayout, mediaFrameViews: List<MediaFrameView>) = relayoutFrameViews(mediaLayout, mediaFrameViews)

/** As relayoutFrameViews. */
fun showThumbnails(mediaLayout: FrameLayout, mediaFrameViews: List<MediaFrameView>) = relayoutFrameViews(mediaLayout, mediaFrameViews)

/** As positionFrameViews. */
fun updatePositions(googleMap: GoogleMap?, mediaFrameViews: List<MediaFrameView>) = positionFrameViews(googleMap, mediaFrameViews)

/** As positionFrameViews. */
fun updateMarkers(googleMap: GoogleMap?, mediaFrameViews: List<MediaFrameView>) = positionFrameViews(googleMap, mediaFrameViews)

/** As addFrameViewsFromBundle. */
fun onMediaAdded(context: Context, extra: Bundle, localRoundId: LocalRoundId, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) =
    addFrameViewsFromBundle(context, extra, localRoundId, mediaLayout, mediaFrameViews)

/** As addFrameViewsFromBundle. */
fun handleMediaAdded(context: Context, extra: Bundle, localRoundId: LocalRoundId, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) =
    addFrameViewsFromBundle(context, extra, localRoundId, mediaLayout, mediaFrameViews)

/** As removeFrameViewForMedia. */
fun onMediaDeleted(extra: Bundle, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) =
    removeFrameViewForMedia(extra, mediaLayout, mediaFrameViews)

/** As removeFrameViewForMedia. */
fun handleMediaDeleted(extra: Bundle, mediaLayout: FrameLayout, mediaFrameViews: MutableList<MediaFrameView>) =
    removeFrameViewForMedia(extra, mediaLayout, mediaFrameViews)

/*** internal ***/

private fun createFrameView(context: Context, roundMedia: RoundMedia, isStartFromFeed: Boolean, shareId: UserId?): MediaFrameView? {
    // A null geoPoint makes the comparison false, so that media gets no frame.
    return if (roundMedia.geoPoint?.isAvailable == true) MediaFrameView(context).also { it.bind(roundMedia, isStartFromFeed, shareId) }
    else null
}
