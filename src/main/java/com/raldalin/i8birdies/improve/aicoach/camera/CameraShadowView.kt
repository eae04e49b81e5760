/*
 * Draws a shade in the cameraShadow colour over the view with a rounded-square window cut out of
 * it, plus four quarter-circle corner strokes in the cameraCorner colour. The shade path is built
 * lazily on the first draw from the view's size at that moment and is reused afterwards. onDraw
 * fills the path, then strokes the corners in the order top-left, top-right, bottom-left,
 * bottom-right.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes

class CameraShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), ViewHelperProvider {
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPath = lazy { buildShadowPath(this) }
    private val strokePaint: Paint
    /**
     * Reused by every drawCorner call so that onDraw allocates no rectangles.
     */
    private val arcRect = RectF(0F, 0F, 0F, 0F)

    init {
        shadowPaint.color = context.resources.getColor(ColorRes.cameraShadow)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.color = context.resources.getColor(ColorRes.cameraCorner)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = AppUtil.dpToPx(3f).toFloat()
    }

    /**
     * Positions 0 and 1 are at the top and positions 0 and 2 at the left. Each arc's box is a
     * square of twice arcSize, inset topInset from the top or bottom edge and sideInset from the
     * side edge. The start angle picks the quarter facing that corner; for example, position 0
     * sweeps 90 degrees from -180, which is the top-left quarter.
     */
    private fun drawCorner(canvas: Canvas, pos: Int) {
        arcRect.top = if (pos <= 1) topInset.toFloat() else (height - topInset - arcSize * 2).toFloat()
        arcRect.left = if (pos == 0 || pos == 2) sideInset.toFloat() else (width - sideInset - arcSize * 2).toFloat()
        arcRect.right = arcRect.left + arcSize * 2
        arcRect.bottom = arcRect.top + arcSize * 2
        val startAngle = when (pos) {
            1 -> -90f
            2 -> 90f
            0 -> -180f
            else -> 0f
        }
        canvas.drawArc(arcRect, startAngle, 90.0f, false, strokePaint)
    }

    override fun getView(): CameraShadowView {
        return this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(shadowPath.value, shadowPaint)
        drawCorner(canvas, 0)
        drawCorner(canvas, 1)
        drawCorner(canvas, 2)
        drawCorner(canvas, 3)
    }

    private companion object {
        private val topInset = AppUtil.dpToPx(30.0f)
        private val sideInset = AppUtil.dpToPx(15.0f)
        private val arcSize = AppUtil.dpToPx(22.0f)
        private fun buildShadowPath(that: CameraShadowView): Path {
            val shadowPath = Path()
            shadowPath.addRect(RectF(0f, 0f, that.right.toFloat(), that.height.toFloat()), Path.Direction.CW)
            val squarePath = Path()
            val squareLength = AppUtil.dpToPx(240f)
            // Right edge of a 240dp-wide window centred horizontally: on a 1080px view where 240dp
            // is 720px, it is 540 + 360 = 900, so the window spans 180 to 900. The window runs
            // from topInset to the height minus topInset, with corner radius arcSize.
            val squareTight = that.width / 2 + squareLength / 2
            val squareTop = topInset
            squarePath.addRoundRect(RectF((squareTight - squareLength).toFloat(), squareTop.toFloat(), squareTight.toFloat(), (that.height - squareTop).toFloat()), arcSize.toFloat(), arcSize.toFloat(), Path.Direction.CW)
            // DIFFERENCE removes the window from the full rectangle, leaving a frame-shaped path.
            shadowPath.op(squarePath, Path.Op.DIFFERENCE)
            return shadowPath
        }
    }
}
