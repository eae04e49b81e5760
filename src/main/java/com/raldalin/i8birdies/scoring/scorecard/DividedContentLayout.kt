/*
 * Wraps a content view in a frame of the given width and height, optionally adding a 1 dp divider
 * along the bottom. The content is detached from any earlier parent and fills the frame. When the
 * line is shown, both the content's bottom margin and the frame's height grow by that 1 dp.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.setSize
import app.view.removeFromParent
import app.view.toColor
import app.view.dpToPxInt as toPx

/**
 * Class for creating divided content sections.
 */
class DividedContentLayout(val contentView: View, showLine: Boolean, width: Int, height: Int = ScorecardLayout.getDefaultHeight()) : FrameLayout(contentView.context) {

    init {
        // The view is detached first because Android refuses to add a view that still has a
        // parent.
        contentView.removeFromParent()

        addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).also {
            if (showLine) {
                // Reserves the bottom strip for the divider so the line sits below the content
                // rather than over it.
                it.bottomMargin = 1.toPx()
            }
        })
        if (showLine) {
            addView(View(context).apply {
                setBackgroundColor(ColorRes.dividerColor.toColor())
            }, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 1.toPx(), Gravity.BOTTOM))
            // The frame grows by the line's height so the content keeps the requested height; e.g.
            // height 120 px with 1 dp = 3 px gives 123 px.
            setSize(width, height + 1.toPx())
        } else {
            setSize(width, height)
        }
    }
}
