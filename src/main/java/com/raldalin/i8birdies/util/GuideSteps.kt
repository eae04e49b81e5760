package com.raldalin.i8birdies.util

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.app.hubert.guide.model.GuidePage
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import app.view.fromHtmlResource

/*
 * Guide (coach mark) steps of the scoring screens, over the guide pages of DisplayUtil.
 */

/**
 * A guide step pointing at this view: [orderText] (e.g. "1/2") and the title, description, image
 * and tip; the card sits on the [gravity] side of the view and is aligned to [anchor]. [onClick] runs on
 * the card's button, [onClose] on a tap of the highlighted view.
 */
fun View.createViewGuide(
    orderText: String? = null,
    event: String? = null,
    params: Bundle? = null,
    titleRes: Int,
    descRes: Int,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    gravity: Int = Gravity.BOTTOM,
    anchor: Int = Gravity.CENTER,
    onClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
): GuidePage = toGuidePage(
    orderText, event, params, titleRes, descRes, imageRes, tipRes, buttonRes,
    verticalGravity = gravity, horizontalGravity = anchor,
    highLightCallback = onClose, buttonCallback = onClick
)

/**
 * A guide step pointing at this map marker on [googleMap], as [createViewGuide] for a view; the
 * highlight sits [offsetY] above the marker's point. Null while the map is not ready.
 */
fun Marker.createMarkerGuide(
    googleMap: GoogleMap?,
    event: String? = null,
    params: Bundle? = null,
    orderText: String? = null,
    titleRes: Int,
    descRes: Int,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    offsetY: Float = 0f
): GuidePage? {
    val map = googleMap ?: return null
    return position.toGuidePage(
        map, event, params, orderText, titleRes, descRes.fromHtmlResource(),
        imageRes = imageRes, tipRes = tipRes, buttonRes = buttonRes, offsetY = offsetY
    )
}

/** Shows the guide steps in order, labelled [key]; [onDismiss] is told whether the user closed them. */
fun showGuides(
    activity: BaseActivity,
    key: String,
    guidePages: List<GuidePage>,
    anchor: View?,
    onDismiss: ((Boolean) -> Unit)? = null
) = activity.showGuidePages(key, guidePages, anchor, onDismiss)

fun showGuide(
    activity: BaseActivity,
    key: String,
    guidePages: List<GuidePage>,
    anchor: View?,
    onDismiss: ((Boolean) -> Unit)? = null
) = showGuides(activity, key, guidePages, anchor, onDismiss)
