package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.view.getDefaultTypeface
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import kotlin.math.pow
import kotlin.math.sqrt
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault

/**
 * Displays the percentage of shots flying high, medium or low.
 */
class ShotHeightView
@JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(ctx, attrs, defStyle) {
  private val linePaint = Paint()
  private val textPaint = TextPaint()
  private val curvePath = Path()

  /** The origin point of the curves */
  private var originX = 0f
  private var baseY = 0f

  /** We reserve some width for text. */
  private var labelWidth = 0

  /** This variable holds the bounds of texts that we want to display on the screen. */
  private val textBounds = Rect()

  /** The arrow on the curves */
  private val arrowSize = dpToPxInt(16)

  private var summary: ShotStatistics.ShotHeightSummary? = null

  private val strokeWidth = dpToPxInt(3)

  private val boldTypeface = Typeface.create(getDefaultTypeface(), Typeface.BOLD)

  private var showPercent = true

  private var valueTextSize = 0f
  private var percentTextSize = 0f

  init {
    // If anything here throws, setup stops there, and the text sizes stay 0 if the attributes were
    // not read.
    try {
      val ta = context.obtainStyledAttributes(attrs, StyleableRes.shotHeightView)
      valueTextSize = ta.getDimension(StyleableRes.shotHeightView_valueTextSize, dpToPx(17))
      percentTextSize = ta.getDimension(StyleableRes.shotHeightView_percentTextSize, dpToPx(12))
      ta.recycle()

      linePaint.isAntiAlias = true
      linePaint.run {
        isAntiAlias = true
        strokeWidth = this@ShotHeightView.strokeWidth.toFloat()
      }
      textPaint.run {
        color = ColorRes.labelText.getDimensionPixelSizeDefault()
        typeface = boldTypeface
        textSize = dpToPx(17)
        isAntiAlias = true
      }
      curvePath.fillType = Path.FillType.EVEN_ODD
    } catch (igored: Throwable) {
      /* intentionally leaving empty */

    }
  }

  fun setHeightSummary(heightSummary: ShotStatistics.ShotHeightSummary?, showPercentLabel: Boolean = true) {
    summary = heightSummary
    // Percent labels are shown only when at least one level is above zero.
    showPercent = showPercentLabel && hasData(heightSummary)
    postInvalidate()
  }

  /**
   * Draws the arrow on the curve.
   * @param curveControlX the x-coordinate of the control point of the bezier curve
   * @param curveControlY the y-coordinate of the the control point of the bezier curve
   * @param arrowTipX  the x-coordinate where the curve ends, the middle of the arrow's base
   * @param arrowTipY  the y-coordinate where the curve ends, the middle of the arrow's base
   * @param arrowVertexX  the x-coordinate of the arrow vertex.
   * @param arrowVertexY  the y-coordinate of the arrow vertex.
   * @param distance distance between the control point of the curve and the arrow vertex.
   */
  private fun drawArrow(
    canvas: Canvas, curveControlX: Int, curveControlY: Int, arrowTipX: Int,
    arrowTipY: Int, arrowVertexX: Int, arrowVertexY: Int, distance: Float
  ) {
    // drawArrow leaves the paint set to FILL, so drawCurve must set STROKE again before each
    // curve.
    linePaint.style = Paint.Style.FILL
    curvePath.reset()
    curvePath.moveTo(arrowVertexX.toFloat(), arrowVertexY.toFloat())
    /* The base corners lie perpendicular to the arrow, half the arrow size from the end of the curve */
    curvePath.lineTo(
      arrowTipX + arrowSize * (arrowVertexY - curveControlY) / (2 * distance),
      arrowTipY + arrowSize * (curveControlX - arrowVertexX) / (2 * distance)
    )
    curvePath.lineTo(
      arrowTipX + arrowSize * (curveControlY - arrowVertexY) / (2 * distance),
      arrowTipY + arrowSize * (arrowVertexX - curveControlX) / (2 * distance)
    )
    curvePath.close()
    canvas.drawPath(curvePath, linePaint)
  }

  /**
   * Draws a curve.
   * @param level the height level, 0 (low), 1 (middle), 2 (high)
   * @param color the default color of the curve
   * @param percent the percentage of stroke on the current level
   */
  private fun drawCurve(canvas: Canvas, level: Int, color: Int, percent: Float?) {
    /* Use another color to draw the curve if percent is null or not above 0 */
    linePaint.color = if (percent == null || percent <= 0) ColorRes.curveNoData.getDimensionPixelSizeDefault()
    else color
    linePaint.style = Paint.Style.STROKE
    curvePath.reset()
    curvePath.moveTo(originX, baseY)
    val curveRightX = width - paddingRight - labelWidth
    // The control point sits halfway across the curve area. For example, width 400, paddingRight
    // 10 and labelWidth 60 give curveRightX 330 and control X 165.
    val curveControlX = curveRightX shr 1
    var curveControlY: Int
    var arrowTipY: Int
    // For height 200: low uses control Y 100; middle uses control Y 12 and ends at 150; high uses
    // control Y -66 and ends at 80.
    when (level) {
      0 -> {
        curveControlY = height shr 1
        arrowTipY = height - paddingBottom - strokeWidth
      }
      1 -> {
        curveControlY = height shr 4
        arrowTipY = height * 3 / 4
      }
      else -> {
        // A negative control Y lies above the view, so the high curve arches upward before coming
        // down.
        curveControlY = -(height / 3)
        arrowTipY = (height shl 1) / 5
      }
    }
    // Length of the last tangent, from the control point to the end point. drawArrow uses it to
    // scale the direction to unit length.
    val distance = sqrt(
      (
        curveRightX - curveControlX.toFloat()
        ).pow(2f) + (arrowTipY - curveControlY.toFloat()).pow(2f)
    )
    // Backs off arrowSize from the end point toward the control point, so the stroke ends under
    // the arrow's base. The division is integer, so the offset is rounded toward zero.
    val vertexX = curveRightX - arrowSize * (curveRightX - curveControlX) / distance.toInt()
    val vertexY = arrowTipY - arrowSize * (arrowTipY - curveControlY) / distance.toInt()
    curvePath.quadTo(
      curveControlX.toFloat(),
      curveControlY.toFloat(),
      vertexX.toFloat(),
      vertexY.toFloat()
    )
    canvas.drawPath(curvePath, linePaint)
    // The curve stops short at (vertexX, vertexY), which becomes the middle of the arrow's base,
    // and the real end point (curveRightX, arrowTipY) becomes the arrow's point.
    drawArrow(
      canvas,
      curveControlX,
      curveControlY,
      vertexX,
      vertexY,
      curveRightX,
      arrowTipY,
      distance.toFloat()
    )
    if (showPercent)
      // A null percent shows as "0", and toInt truncates, so 33.7 shows as "33".
      drawPercentLabel(canvas, (percent?.toInt() ?: 0).toString(), arrowTipY.toFloat())
  }

  private fun drawPercentLabel(canvas: Canvas, text: String, arrowVertexY: Float) {
    val pixel = dpToPxInt(1f)
    textPaint.textSize = valueTextSize
    textPaint.typeface = getDefaultTypeface()
    textPaint.getTextBounds(text, 0, text.length, textBounds)
    val valueTextWidth = textBounds.width()
    textPaint.textSize = percentTextSize
    textPaint.getTextBounds("%", 0, 1, textBounds)
    val percentTextWidth = textBounds.width()

    // One pixel separates the number from "%", and one more pixel pads the right edge.
    val totalWidth = valueTextWidth + percentTextWidth + pixel * 2
    val x = (width - paddingRight).toFloat() - totalWidth
    textPaint.textSize = valueTextSize
    canvas.drawText(text, x, arrowVertexY, textPaint)
    textPaint.textSize = percentTextSize
    canvas.drawText("%", x + valueTextWidth + pixel, arrowVertexY, textPaint)
  }

  /**
   * @return true if we have data that is ready to draw, false if no data.
   */
  private fun hasData(summary: ShotStatistics.ShotHeightSummary?): Boolean {
    return when {
      summary == null -> false
      else -> summary.run { high > 0f || middle > 0f || low > 0f }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    originX = paddingLeft.toFloat()
    baseY = height.toFloat() - paddingBottom
    textPaint.textSize = valueTextSize
    // drawPercentLabel switches to the default typeface, so bold is restored here before measuring
    // the label space.
    textPaint.typeface = boldTypeface
    // Room for the widest expected label plus 15dp is kept free on the right of the curves.
    textPaint.getTextBounds("99%", 0, 3, textBounds)
    labelWidth = textBounds.width() + dpToPxInt(15)

    var color = ColorRes.curveLow.getDimensionPixelSizeDefault()
    drawCurve(canvas, 0, color, summary?.low)

    color = ColorRes.curveMiddle.getDimensionPixelSizeDefault()
    drawCurve(canvas, 1, color, summary?.middle)

    color = ColorRes.curveHigh.getDimensionPixelSizeDefault()
    drawCurve(canvas, 2, color, summary?.high)
  }
}
