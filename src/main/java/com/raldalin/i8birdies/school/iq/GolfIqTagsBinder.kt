/*
 * Fills a LinearLayout with small rounded tag chips, one per label, for the Golf IQ gallery rows.
 * The layout's current children are removed and kept as a pool. Each label then takes a
 * RoundedTextView from that pool or builds and styles a new one. Pooled views that no label claims
 * are simply dropped.
 */
package com.raldalin.i8birdies.school.iq

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.removeAllViewsAndCollectDefault
import app.view.setTextSizeSp

import com.selvoza.framework.view.RoundedTextView

import com.raldalin.i8birdies.R.color as ColorRes

/**
 * A null list leaves the layout empty. An empty list does the same.
 */
fun LinearLayout.addTagViews(labels: List<String>?) {
    val recycleBin = removeAllViewsAndCollectDefault().toMutableList()
    forceLayout()
    labels?.forEach {
        addView(context.createTagView(recycleBin, it))
    }
}

// A recycled RoundedTextView is reused as it is; only newly created views get the tag styling.
private fun Context.createTagView(recycleBin: MutableList<View>?, label: String): View {
    // Only an exact RoundedTextView class match is reused, not subclasses, and each reused view is
    // removed from the pool so it is never added twice.
    val recyclingView = recycleBin?.find { it.javaClass == RoundedTextView::class.java }
    val view = if (recyclingView != null) {
        recycleBin?.remove(recyclingView)
        recyclingView as RoundedTextView
    } else {
        RoundedTextView(this).apply {
            // New chips are 22dp tall with 11dp corners, so the ends are fully round, plus 10dp
            // side padding and a 5dp right margin between chips.
            setCornerRadius(11.dpToPx())
            setBackgroundColor(ColorRes.tagBackground.getDimensionPixelSizeDefault())
            setTextColor(ColorRes.tagText.getDimensionPixelSizeDefault())
            setTextSizeSp(11f)
            gravity = Gravity.CENTER
            setPadding(10.dpToPxInt(), 0, 10.dpToPxInt(), 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                22.dpToPxInt()
            ).apply {
                rightMargin = 5.dpToPxInt()
            }
        }
    }

    view.text = label
    return view
}
