package app.round.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.resources.ResourceIds
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object GivingStrokeRenderer {

/**
 * Renders giving-stroke dot indicators for [realGivingStroke] into [givingStrokeLayout].
 *
 * A positive value renders plus dots, a negative value renders a minus dot,
 * and zero hides the layout. The value is clamped to the range -1..4.
 *
 * @param context            Android [Context] used to create child views.
 * @param givingStrokeLayout The [LinearLayout] that receives the dot views.
 * @param realGivingStroke   Number of strokes (positive = plus, negative = minus, 0 = hide).
 * @param size               Size of each dot in dp.
 */
@JvmStatic
fun renderGivingStrokes(context: Context,
        givingStrokeLayout: LinearLayout,
        realGivingStroke: Int,
        size: Int) {
    // Clamped to -1..4: 7 shows four plus dots, and -3 shows one minus dot.
    val clampedStrokes = max(-1, min(4, realGivingStroke))
    if (clampedStrokes == 0) {
        // Old dots are removed only after this check, so here they stay attached but hidden.
        // INVISIBLE keeps the layout's space.
        givingStrokeLayout.visibility = View.INVISIBLE
        return
    }
    givingStrokeLayout.removeAllViews()
    givingStrokeLayout.visibility = View.VISIBLE
    val sizePx = AppUtil.dpToPx(size * 1.0f)
    val gapPx = AppUtil.dpToPx(2.0f)
    val iconRes = if (clampedStrokes > 0)
        ResourceIds.givingStrokePositive
    else
        ResourceIds.givingStrokeNegative
    val count = abs(clampedStrokes)
    for (i in 0 until count) {
        val dot = View(context)
        val params = LinearLayout.LayoutParams(sizePx, sizePx)
        // Each dot except the last gets a 2dp right margin: three dots give two gaps.
        params.setMargins(0, 0, if (i >= count - 1) 0 else gapPx, 0)
        dot.setBackgroundResource(iconRes)
        givingStrokeLayout.addView(dot, params)
    }
}
}
