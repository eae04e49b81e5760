package com.selvoza.framework.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.selvoza.framework.StyleableIds
import kotlin.math.min

/**
 * Provides helper functions to apply round corners to a view. The round corners
 *   can be specified using either radius in pixels, or percentage of the smaller
 *   view dimension, up to 0.5 (circle).
 */
class RoundedViewHelper(
  private val view: RoundedView2
) {

  /**
   * Shared by all four corner draws, each of which resets or overwrites them before use, so
   * drawing allocates no new Path or RectF.
   */
  private var radii: CornerRadii = CornerRadii()
  private val path = Path()
  private val rect = RectF()

  private val paint: Lazy<Paint> = lazy { createPaint() }


  /**
   * Each setter replaces the whole CornerRadii instead of changing fields, so a value read here
   * keeps its values after later setter calls.
   */
  val radius: CornerRadii
    get() = radii


  // Reads the corner attributes specified for this view. If the corners are specified in
  // their percentage form, it takes precedence over the pixel form.
  fun readAttributes(attrs: AttributeSet?) {
    // Precedence is percentage, then uniform radius, then per-corner radii. With no attributes
    // set, all four radii become 0.
    if (attrs != null) {
      val a = view.view.context.obtainStyledAttributes(
        attrs,
        StyleableIds.roundedView
      )
      val cornerPercentage = a.getFloat(StyleableIds.roundedViewCornerPercentage, 0f)
      if (cornerPercentage > 0) {
        this.setCornerPercentage(cornerPercentage)
      } else {
        val radius = a.getDimension(StyleableIds.roundedViewCornerRadius, 0f)
        if (radius > 0) {
          this.setCornerRadius(radius)
        } else {
          this.setCornerRadii(
            topLeft = a.getDimension(StyleableIds.roundedViewTopLeftRadius, 0f),
            topRight = a.getDimension(StyleableIds.roundedViewTopRightRadius, 0f),
            bottomLeft = a.getDimension(StyleableIds.roundedViewBottomLeftRadius, 0f),
            bottomRight = a.getDimension(StyleableIds.roundedViewBottomRightRadius, 0f)
          )
        }
      }
      // A TypedArray must be recycled once its values are read.
      a.recycle()
    }
  }


  /**
   * Sets the corner radius of all four corners as a percentage of the smaller view
   *   dimension (width or height), used to compute the corner shapes during a view drawing.
   *
   * @param cornerPercentage a float number between 0 and 0.5, where 0.5 represents a circle.
   */
  fun setCornerPercentage(cornerPercentage: Float) {
    // Zero or negative clears the percentage by falling back to a pixel radius of 0.
    if (cornerPercentage > 0) {
      // NOTE only the percentage is set; the per-corner radii keep their defaults.
      radii = CornerRadii(cornerPercentage = cornerPercentage)
      // postInvalidate may be called from any thread.
      view.view.postInvalidate()
    } else {
      setCornerRadius(0f)
    }
  }


  /**
   * Sets a uniform corner radius (in pixels) for all four corners of the view element.
   *
   * @param radius the corner radius in pixels.
   */
  fun setCornerRadius(radius: Float) {
    setCornerRadii(radius, radius, radius, radius)
  }


  /**
   * Sets the top-start, top-end, bottom-start, and bottom-end corner radii (in pixels)
   * of the view element.
   *
   * @param topLeft the top-start corner radius in pixels.
   * @param topRight the top-end corner radius in pixels.
   * @param bottomLeft the bottom-start corner radius in pixels.
   * @param bottomRight the bottom-end corner radius in pixels.
   */
  fun setCornerRadii(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float
  ) {
    this.radii = CornerRadii(
      topLeft = topLeft,
      topRight = topRight,
      bottomLeft = bottomLeft,
      bottomRight = bottomRight
    )
    view.view.postInvalidate()
  }


  /**
   * The layer confines the DST_OUT cut to this view's pixels. Content must be drawn before the
   * corners, since DST_OUT only erases pixels already in the layer.
   */
  fun drawWithRounding(canvas: Canvas, onSuperDraw: () -> Unit) {
    // Create a temporary layer for drawing
    canvas.saveLayer(0f, 0f, view.view.width.toFloat(), view.view.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

    // Perform regular drawing for the view
    onSuperDraw()

    drawCorners(canvas)
    // Restore the layer
    canvas.restore()
  }


  /**
   * Draws a corner (top-start, top-end, or bottom-start, or bottom-end) on the specified
   * canvas with the given radius and width and height of the drawing view element.
   * These corners are drawn as a cut on a rectangle using a path and a paint using
   * a "DST_OUT" transfer mode, to produce a transparency on the corresponding
   * corner. These path-paint pairs are drawn after the view's full content.
   */
  private fun drawBottomLeftCorner(
    canvas: Canvas,
    bottomStartRadius: Float,
    width: Float,
    height: Float
  ) {
    if (bottomStartRadius <= 0) {
      return
    }
    path.reset()
    path.moveTo(0f, height - bottomStartRadius)
    // The path reaches one pixel outside the view bounds so the corner pixel lies inside the cut
    // region rather than on its edge.
    path.lineTo(-1f, height + 1f)
    path.lineTo(bottomStartRadius, height.toFloat())
    val diameter = bottomStartRadius * 2f
    rect.set(0f, height - diameter, 0f + diameter, height.toFloat())
    // The arc starts where the previous line ended, so arcTo adds no joining segment. It sweeps
    // from the bottom of the oval to its left side.
    path.arcTo(rect, 90f, 90f)
    path.close()
    canvas.drawPath(path, getPaint())
  }

  private fun drawTopLeftCorner(
    canvas: Canvas,
    topStartRadius: Float,
    width: Float,
    height: Float
  ) {
    if (topStartRadius <= 0) {
      return
    }
    path.reset()
    path.moveTo(0f, topStartRadius)
    path.lineTo(-1f, -1f)
    path.lineTo(topStartRadius, 0f)
    val diameter = topStartRadius * 2f
    rect.set(0f, 0f, 0f + diameter, 0f + diameter)
    // Negative sweep runs from the top of the oval back to its left side, ending at the path's
    // starting point.
    path.arcTo(rect, -90f, -90f)
    path.close()
    canvas.drawPath(path, getPaint())
  }

  private fun drawBottomRightCorner(
    canvas: Canvas,
    bottomRightRadius: Float,
    width: Float,
    height: Float
  ) {
    if (bottomRightRadius <= 0) {
      return
    }
    path.reset()
    path.moveTo(width - bottomRightRadius, height.toFloat())
    path.lineTo(width + 1f, 1f + height)
    path.lineTo(width.toFloat(), height - bottomRightRadius)
    val diameter = bottomRightRadius * 2f
    rect.set(
      width - diameter, height - diameter,
      width.toFloat(), height.toFloat()
    )
    // Runs from the right side of the oval to its bottom, ending at the path's starting point.
    path.arcTo(rect, 0f, 90f)
    path.close()
    canvas.drawPath(path, getPaint())
  }

  private fun drawTopRightCorner(
    canvas: Canvas,
    topEndRadius: Float,
    width: Float,
    height: Float
  ) {
    if (topEndRadius <= 0) {
      return
    }
    path.reset()
    path.moveTo(width.toFloat(), topEndRadius)
    path.lineTo(width + 1f, -1f)
    path.lineTo(width - topEndRadius, 0f)
    val diameter = topEndRadius * 2f
    rect.set(width - diameter, 0f, width.toFloat(), 0f + diameter)
    // Runs from the top of the oval to its right side, ending at the path's starting point.
    path.arcTo(rect, -90f, 90f)
    path.close()
    canvas.drawPath(path, getPaint())
  }


  private fun getPaint(): Paint {
    // lazy initialization of the paint only when needed.
    return paint.value
  }

  private fun createPaint(): Paint {
    val paint = Paint()
    // With DST_OUT only the source alpha matters. Opaque black removes content fully, and
    // antialiasing softens the arc edge.
    val mask = Color.BLACK
    paint.color = mask
    paint.isAntiAlias = true
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    return paint
  }

  /**
   * When any corner is set, draws four corners using path and paint combination
   * per corner, used to cut the corresponding corner with transparency.
   */
  fun drawCorners(canvas: Canvas) {
    if (radii.hasCorners) {
      val height = view.view.height.toFloat()
      val width = view.view.width.toFloat()
      val dimension = min(width, height)
      val cornerPercentage = radii.cornerPercentage
      // For example, a 200x100 view at 0.5 gives 100 * 0.5 = 50 px on every corner, a pill shape.
      // Any positive result overrides the per-corner radii.
      val radiusPercentage = dimension * cornerPercentage

      drawTopLeftCorner(
        canvas,
        if (radiusPercentage > 0) radiusPercentage else radii.topLeft,
        width, height
      )
      drawTopRightCorner(
        canvas,
        if (radiusPercentage > 0) radiusPercentage else radii.topRight,
        width, height
      )
      drawBottomLeftCorner(
        canvas,
        if (radiusPercentage > 0) radiusPercentage else radii.bottomLeft,
        width, height
      )
      drawBottomRightCorner(
        canvas,
        if (radiusPercentage > 0) radiusPercentage else radii.bottomRight,
        width, height
      )
    }
  }
}
