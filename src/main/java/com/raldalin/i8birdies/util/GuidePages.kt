package com.raldalin.i8birdies.util

import android.os.Bundle
import android.view.View
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLng
import app.view.dpToPxInt
import app.view.fromHtmlResource
import com.raldalin.i8birdies.R

/*
 * Guide pages built the way the scoring screens ask for them, over the guide pages of DisplayUtil.
 */

/**
 * A guide page pointing at this map point: [titleResId] and [subTitle] on the card, [pointerResId]
 * as its image, the highlight moved up by [dialogOffsetY] pixels; [guideOffsetX]/[guideOffsetY]
 * shift it further (left/up) onto the part of the marker the guide points at.
 */
fun LatLng.createGuidePage(
    googleMap: GoogleMap,
    titleResId: Int,
    subTitle: CharSequence,
    pointerResId: Int = 0,
    dialogOffsetY: Float = 0f,
    guideOffsetX: Float = 0f,
    guideOffsetY: Float = 0f
): GuidePage = toGuidePage(
    googleMap,
    titleRes = titleResId,
    content = subTitle,
    imageRes = pointerResId,
    offsetX = guideOffsetX,
    offsetY = dialogOffsetY + guideOffsetY
)

/**
 * A guide page pointing at this view, or null while the view has no size yet (not laid out).
 * [holeRadius] (dp) rounds the highlight, [shapeType] is the ordinal of [HighLight.Shape];
 * [onEveryClick] runs on a click on the highlight, [onLastClick] on the card's button.
 */
fun View.createGuidePage(
    orderText: String? = null,
    event: String? = null,
    params: Bundle? = null,
    resId: Int,
    contentResId: Int,
    buttonResId: Int,
    holeRadius: Int,
    shapeType: Int = HighLight.Shape.ROUND_RECTANGLE.ordinal,
    onEveryClick: (() -> Unit)? = null,
    onLastClick: (() -> Unit)? = null
): GuidePage? {
    if (width <= 0 || height <= 0) {
        return null
    }
    val shape = HighLight.Shape.values().getOrNull(shapeType) ?: HighLight.Shape.ROUND_RECTANGLE
    return toGuidePage(
        orderText, event, params,
        titleRes = resId,
        contentRes = contentResId,
        buttonRes = buttonResId,
        shape = shape,
        cornerRadius = holeRadius.dpToPxInt(),
        highLightCallback = onEveryClick,
        buttonCallback = onLastClick
    )
}

/**
 * A guide page pointing at the marker (see Marker.toGuidePage), with the arguments in the order
 * the map screens pass them; a null shape is a rounded rectangle.
 */
fun DisplayUtil.buildMarkerGuidePage(
    marker: Marker,
    googleMap: GoogleMap,
    event: String?,
    params: Bundle?,
    orderText: String?,
    titleRes: Int,
    contentRes: Int,
    imageRes: Int,
    tipRes: Int,
    buttonRes: Int,
    padding: Float,
    shape: HighLight.Shape?,
    cornerRadius: Int,
    gravity: Int?
): GuidePage = marker.toGuidePage(
    googleMap, event, params, orderText, titleRes, contentRes, imageRes, tipRes, buttonRes, padding,
    shape ?: HighLight.Shape.ROUND_RECTANGLE, cornerRadius, gravity
)

/**
 * A guide page pointing at the marker's position, its card showing [titleRes] and the html text
 * of [contentRes]; the highlight is moved up by [offsetY] pixels (see LatLng.toGuidePage).
 */
fun Marker.createMarkerGuide(
    googleMap: GoogleMap,
    event: String? = null,
    params: Bundle? = null,
    orderText: String? = null,
    titleRes: Int,
    contentRes: Int,
    buttonRes: Int = R.string.got_it,
    offsetY: Float = 0f
): GuidePage = position.toGuidePage(
    googleMap, event, params, orderText, titleRes, contentRes.fromHtmlResource(),
    buttonRes = buttonRes, offsetY = offsetY
)
