package com.raldalin.i8birdies.util

import android.view.View
import com.app.hubert.guide.model.GuidePage
import com.raldalin.i8birdies.activity.BaseActivity

/*
 * One-card guides of the scoring screen, over the guide pages of DisplayUtil.
 */

/**
 * A guide card pointing at this view: title, message and button text; the card sits on the
 * [gravity] side of the view (a Gravity value) with its arrow at [arrowPosition] (a Gravity value).
 */
fun View.guideItem(
    titleRes: Int,
    messageRes: Int,
    buttonTextRes: Int,
    gravity: Int,
    arrowPosition: Int
): GuidePage = toGuidePage(
    titleRes = titleRes,
    contentRes = messageRes,
    buttonRes = buttonTextRes,
    verticalGravity = gravity,
    horizontalGravity = arrowPosition
)

/** Shows [items] in order over [anchor], labelled [key]. */
fun BaseActivity.showGuideDialog(key: String, items: List<GuidePage>, anchor: View?) =
    showGuidePages(key, items, anchor)
