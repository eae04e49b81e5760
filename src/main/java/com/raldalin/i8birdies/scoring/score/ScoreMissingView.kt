/*
 * Turns single taps on a round target into miss-direction codes passed to the listener from
 * setOnMissingClickListener. Touches go through a GestureDetector, and only confirmed single taps
 * outside a dead zone around the centre are reported.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageTextRowBinding3
import com.selvoza.framework.inflaterFromView

class ScoreMissingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var missingClickListener: ((Int) -> Unit)? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown keeps the detector receiving the gesture, so
        // onSingleTapConfirmed can be reached.
        override fun onDown(e: MotionEvent): Boolean = true
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            handleTap(e)
            return true
        }
    })

    // Taps within this distance of the centre are ignored
    private val radius: Int = 172

    init {
        ImageTextRowBinding3.inflateInto(inflaterFromView(this), this)
    }

    private fun handleTap(e: MotionEvent) {
        val halfWidth = width / 2
        val halfHeight = height / 2
        val d = (e.x - halfWidth) * (e.x - halfWidth) + (e.y - halfHeight) * (e.y - halfHeight)
        // The comparison uses squared px distances. With radius 172 (29584 squared), a tap 100 px
        // right and 100 px down gives 20000, so it is ignored.
        if (d <= radius * radius) {
            return
        }

        // The angle of the tap around the centre picks the miss direction
        val degree = Math.toDegrees(
            Math.atan2((e.y - halfHeight).toDouble(), (e.x - halfWidth).toDouble())
        ).toFloat()
        // Screen y grows downward, so positive angles lie below the centre. Right gives 4, below
        // gives 5, above gives 6, and left gives 3, including exactly ±135°. Exactly 45° goes to 5
        // and -45° goes to 6.
        when {
            degree < 45f && degree > -45f -> missingClickListener?.invoke(4)
            degree >= 45f && degree < 135f -> missingClickListener?.invoke(5)
            degree <= -45f && degree > -135f -> missingClickListener?.invoke(6)
            else -> missingClickListener?.invoke(3)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    fun setOnMissingClickListener(listener: (Int) -> Unit) {
        missingClickListener = listener
    }
}
