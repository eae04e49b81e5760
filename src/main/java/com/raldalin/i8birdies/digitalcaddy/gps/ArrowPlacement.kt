package com.raldalin.i8birdies.digitalcaddy.gps

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.dp
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.util.AppUtil
import com.app.hubert.guide.model.RelativeGuide

/** A guide aligning the tooltip's arrow with the center of [anchor]. */
class ArrowPlacement(
        own: Int,
        private val side: Int,
        placement: Int,
        private val location: IntArray,
        private val anchor: View) : RelativeGuide(own, side, placement) {

    /**
     * Without an arrow view in the tooltip, nothing is adjusted. A null margin is skipped,
     * otherwise its left margin is reset to 0.
     */
    override fun offsetMargin(margin: RelativeGuide.MarginInfo?, from: ViewGroup?, tooltip: View?) {
        val arrow = tooltip?.findViewById<View>(ViewIds.arrow) ?: return
        margin?.let { av -> av.leftMargin = 0 }
        val lp = arrow.layoutParams as ConstraintLayout.LayoutParams
        // The arrow's left edge is the anchor's center minus 25dp, clamped to between 30dp and
        // screen width minus 60dp. At 1x density, an anchor at x=100 that is 80 wide gives 115.
        val arrowPadding = dp(30)
        // Keep the arrow inside the screen's horizontal bounds.
        val arrowLeft = (location[0] + anchor.width / 2 - dp(25)).coerceAtLeast(
                arrowPadding).coerceAtMost(AppUtil.displayMetrics.widthPixels - dp(60))
        // For TOP the arrow hooks to the arrow anchor unrotated. Otherwise it is flipped 180
        // degrees and pushed down 40dp.
        if (side == Gravity.TOP) {
            lp.topToBottom = ViewIds.arrowAnchor
            arrow.rotation = 0f
            lp.setMargins(arrowLeft, 0, 0, 0)
        } else {
            lp.topToTop = ViewIds.arrowAnchor
            arrow.rotation = 180f
            lp.setMargins(arrowLeft, dp(40), 0, 0)
        }
    }
}
