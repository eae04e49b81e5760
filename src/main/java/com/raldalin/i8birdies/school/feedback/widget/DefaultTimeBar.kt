package com.raldalin.i8birdies.school.feedback.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * The player's time bar that also draws a marker bitmap above given positions of the video
 * (for example the swing phases found by the analysis).
 */
class DefaultTimeBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        androidx.media3.ui.DefaultTimeBar(context, attrs, defStyleAttr) {

    private var markerPositions: List<Long> = emptyList()
    private var markerBitmap: Bitmap? = null
    private var durationMs: Long = 0L

    /** Horizontal room the scrubber takes at each end of the bar (the library's dragged size). */
    private val scrubberPadding: Int =
            ((DEFAULT_SCRUBBER_DRAGGED_SIZE_DP * resources.displayMetrics.density).toInt() + 1) / 2

    /** Width of the progress bar itself, without the paddings and the scrubber room at each end. */
    val progressBarWidth: Int
        get() = (width - paddingLeft - paddingRight - 2 * scrubberPadding).coerceAtLeast(0)

    /** Positions in milliseconds to mark; each gets [bitmap] drawn centred over its spot. */
    fun setMarkers(positions: List<Long>, bitmap: Bitmap?) {
        markerPositions = positions
        markerBitmap = bitmap
        invalidate()
    }

    override fun setDuration(duration: Long) {
        durationMs = duration
        super.setDuration(duration)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = markerBitmap ?: return
        if (durationMs <= 0L || markerPositions.isEmpty()) return
        val barLeft = paddingLeft + scrubberPadding
        val barWidth = progressBarWidth
        val top = ((height - bitmap.height) / 2).toFloat()
        for (position in markerPositions) {
            val fraction = position.coerceIn(0L, durationMs).toFloat() / durationMs
            val x = barLeft + fraction * barWidth - bitmap.width / 2f
            canvas.drawBitmap(bitmap, x, top, null)
        }
    }
}
