/*
 * Draws up to ten distances as bars in numbered columns over grid lines every 50 units, plus a
 * second series as dots joined by lines. setDistances sets the axis range and redraws.
 * onSizeChanged sizes the label bands that onDraw and onTouchEvent both use for the same geometry.
 * Tapping a bar selects it and shows its value over it, and tapping that label reports the index
 * through clickShotCallback.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.view.dpToPx
import app.view.dpToPxInt
import app.view.gone
import app.view.invisible
import com.selvoza.framework.extension.show
import com.selvoza.framework.view.LinoTextView

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.ViewUtils

import kotlin.math.ceil

import com.raldalin.i8birdies.R.color as ThemeColors

class StickTrueDistanceDetailView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Axis bounds, kept at multiples of 50; the defaults hold until setDistances runs.
   */
  private var maxDistance: Int
  private var minDistance: Int
  private var distances: List<Float>
  /**
   * Point k is drawn at column k + 1, the same column as bar k; a single value draws nothing.
   */
  private var distanceHistory: List<Float>
  private var selectedIndex: Int? = null
  private var barWidth: Float
  private val dotRadius: Float
  private val barPaint: Paint
  private val textPaint: Paint
  private val gridPaint: Paint
  /**
   * Grid line count; onDraw and onTouchEvent divide by one less than it, so it must be at least
   * two.
   */
  private var gridCount: Int = 0
  private var cellWidth: Int = 0
  private var cellHeight: Int = 0
  private val verticalPadding: Int
  private val horizontalPadding: Int
  private val valueLabel: LinoTextView
  var clickShotCallback: ((Int) -> Unit)? = null

  init {
    barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color =  ContextCompat.getColor(context, ThemeColors.barFill)
      style = Paint.Style.FILL_AND_STROKE
      isAntiAlias = true
    }

    textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, ThemeColors.primaryText)
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
      textAlign = Paint.Align.LEFT
    }

    gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, ThemeColors.gridLine)
      strokeWidth = dpToPx(1)
      style = Paint.Style.FILL_AND_STROKE
    }

    maxDistance = 400
    minDistance = 200
    distances = emptyList()
    distanceHistory = emptyList()
    barWidth = dpToPx(15)
    dotRadius = dpToPx(2)

    verticalPadding = dpToPxInt(10)
    horizontalPadding = dpToPxInt(20)

    valueLabel = LinoTextView(context).apply {
      setPadding(dpToPxInt(20), dpToPxInt(5), dpToPxInt(10), dpToPxInt(5))
      setTextColor(ContextCompat.getColor(context, ThemeColors.labelText))
      setBackgroundResource(R.drawable.labelBackground)
      gravity = Gravity.CENTER_VERTICAL
      visibility = View.INVISIBLE
      ViewUtils.setClickListener(this) {
        // Fires only while a bar is selected.
        selectedIndex?.let { clickShotCallback?.invoke(it) }
      }
    }

    // Make the layout call onDraw.
    setWillNotDraw(false)

    // Don't clip the children.
    setClipChildren(false)

    // One grid row per 50 between the min and max distance
    gridCount = (maxDistance - minDistance) / 50 + 1

    // Add a textview to show the value and click listener when
    // the user clicks on a bar.
    addView(valueLabel, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }

  /**
   * Leaves gridCount at zero; setDistances, which calls this first, recomputes it.
   */
  fun reset() {
    valueLabel.gone()
    selectedIndex = null
    maxDistance = 400
    minDistance = 200
    gridCount = 0
  }

  fun setDistances(distances: List<Float>, distanceHistory: List<Float>) {
    reset()
    this.distances = distances
    this.distanceHistory = distanceHistory
    // Top bound from the first value, or the first history value when distances is empty, rounded
    // up to 50 and capped at 600; e.g. 237 gives 250 and 720 gives 600.
    maxDistance = (distances.firstOrNull() ?: distanceHistory.firstOrNull())
      ?.let { (ceil(it / 50f).toInt() * 50).coerceAtMost(600) }
      ?: maxDistance
    if (maxDistance <= 0) {
      maxDistance = 50
    }
    // Bottom bound from the last value: 100 below it, floored to 50 and not below 0; e.g. 180
    // gives 50 and 90 gives 0.
    minDistance = (distances.lastOrNull() ?: distanceHistory.lastOrNull())
      ?.let { ((it - 100) / 50).toInt().coerceAtLeast(0) * 50 }
      ?: minDistance
    if (minDistance >= 600) {
      minDistance = 400
    }
    gridCount = (maxDistance - minDistance) / 50 + 1
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    val paddedHeight = measuredHeight - verticalPadding * 2
    val paddedWidth = measuredWidth - horizontalPadding * 2
    // The bottom cellHeight band holds the column numbers; e.g. paddedHeight 300, cellHeight 30
    // and five lines give 67 px per step.
    val gridHeight = (paddedHeight - cellHeight) / (gridCount - 1)
    val columnWidth = (paddedWidth - cellWidth) / 10
    val textBounds = Rect()
    val range = maxDistance - minDistance

    // Draw the grid
    gridPaint.color = ContextCompat.getColor(context, ThemeColors.gridLine)
    textPaint.textSize = dpToPx(11)
    for (i in 1..gridCount) {
      val gridLabel = ((i - 1) * 50 + minDistance).toString()
      // The bounds right-align the label at 70% of the band and centre it vertically on its line.
      textPaint.getTextBounds(gridLabel, 0, gridLabel.length, textBounds)

      // Draw the distance label beside its grid line
      canvas.drawText(
        gridLabel,
        (horizontalPadding + cellWidth * 3.5 / 5 - textBounds.width()).toFloat(),
        (verticalPadding + (gridCount - i) * gridHeight - (textBounds.bottom + textBounds.top) / 2).toFloat(),
        textPaint)

      // Draw the grid line
      canvas.drawLine(
        (horizontalPadding + cellWidth).toFloat(),
        (verticalPadding + (gridCount - i) * gridHeight).toFloat(),
        (horizontalPadding + paddedWidth).toFloat(),
        (verticalPadding + (gridCount - i) * gridHeight).toFloat(),
        gridPaint)
    }

    // Draw the distances from each stick
    textPaint.textSize = dpToPx(14)
    val baseY = verticalPadding + paddedHeight - cellHeight
    for (i in 1..10) {
      val barLabel = i.toString()
      textPaint.getTextBounds(barLabel, 0, barLabel.length, textBounds)
      // Centre of column i; e.g. with padding 40, band 60 and columnWidth 54, column 2 centres at
      // 40 + 60 + 108 - 27 = 181.
      val barLabelX = horizontalPadding + cellWidth + i * columnWidth - columnWidth / 2
      canvas.drawText(
        barLabel,
        barLabelX - textBounds.width() / 2f,
        (paddedHeight + verticalPadding + dpToPxInt(5)).toFloat(),
        textPaint)
      barPaint.color = if (selectedIndex != null && selectedIndex == i - 1) {ContextCompat.getColor(context, ThemeColors.highlight) } else { ContextCompat.getColor(context, ThemeColors.barFill) }
      // Height is the fraction of the range above minDistance, capped at 1; e.g. 350 in 200 to 400
      // gives 0.75. A missing value leaves the column empty but keeps its number.
      distances.getOrNull(i - 1)?.let { distance ->
        val barHeight = ((distance - minDistance) / range).coerceAtMost(1f)
        canvas.drawRoundRect(
          barLabelX - barWidth / 2,
          baseY - (gridCount - 1) * gridHeight * barHeight,
          barLabelX + barWidth / 2,
          baseY.toFloat(),
          barWidth / 2,
          barWidth / 2,
          barPaint)
      }
    }

    // Draw the history distances
    gridPaint.color = ContextCompat.getColor(context, ThemeColors.highlight)
    // Each pass joins point i - 1 to point i, so only ten history values are used; the paint keeps
    // the highlight colour until the next draw resets it.
    for (i in 1..9) {
      distanceHistory.getOrNull(i)?.let { thisDistance ->
        distanceHistory.getOrNull(i - 1)?.let { lastDistance ->
          val thiHeight = ((thisDistance - minDistance) / range.toFloat()).coerceAtMost(1f)
          val lastHeight = ((lastDistance - minDistance) / range.toFloat()).coerceAtMost(1f)
          val nextBarX = (horizontalPadding + cellWidth + (i + 1) * columnWidth - columnWidth / 2).toFloat()
          val barX = (horizontalPadding + cellWidth + i * columnWidth - columnWidth / 2).toFloat()
          val pointY = baseY - (gridCount - 1) * gridHeight * thiHeight
          val lastY = baseY - (gridCount - 1) * gridHeight * lastHeight

          // draw the dots
          canvas.drawCircle(nextBarX, pointY, dotRadius, gridPaint)
          canvas.drawCircle(barX, lastY, dotRadius, gridPaint)

          // draw a line between the dots
          canvas.drawLine(nextBarX, pointY, barX, lastY, gridPaint)
        }
      }
    }

    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    val paddedHeight = measuredHeight - verticalPadding * 2
    val paddedWidth = measuredWidth - horizontalPadding * 2
    // Each label band is a tenth of the padded size; both stay zero until the first size change.
    cellHeight = paddedHeight / 10
    cellWidth = paddedWidth / 10
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (!isEnabled) {
      return false
    }
    // Returning false leaves the gesture unconsumed when the view is disabled or has no bars.
    if (distances.isEmpty()) {
      return false
    }
    // Only the release acts; other actions return true so the view keeps receiving the gesture.
    if (event.action == MotionEvent.ACTION_UP) {
      val tapX = event.x
      val tapY = event.y
      val paddedHeight = measuredHeight - verticalPadding * 2
      val paddedWidth = measuredWidth - horizontalPadding * 2
      val gridHeight = (paddedHeight - cellHeight) / (gridCount - 1)
      // This local is the column width and shadows the field; this.cellWidth is still the label
      // band.
      val cellWidth = (paddedWidth - cellWidth) / 10

      // Detect the interior area
      if (tapX > horizontalPadding + this.cellWidth && tapX < measuredWidth - paddingRight) {
        // Detect which stick the user tapped on
        val clickedIndex = ((tapX - this.cellWidth - horizontalPadding) / cellWidth).toInt()
        // The column is floor((tapX - padding - band) / columnWidth); e.g. tapX 200 with 40, 60
        // and 54 gives 1, the second bar. A tap past the last value returns false, and the
        // distance is truncated to Int.
        distances.getOrNull(clickedIndex)?.toInt()?.let { clickedDistance ->
          val clickedX = horizontalPadding + this.cellWidth + (clickedIndex + 1) * cellWidth - cellWidth / 2

          // Detect which height the user tapped on
          val clickedBarHeight = ((clickedDistance - minDistance) / (maxDistance - minDistance).toFloat()).coerceAtMost(1f)
          // Same top as the drawn bar; taps above it or in the bottom band change nothing but
          // still return true.
          val topY = verticalPadding + paddedHeight - this.cellHeight - (gridCount - 1) * gridHeight * clickedBarHeight
          val baseY = verticalPadding + paddedHeight - this.cellHeight
          if (tapY < baseY && tapY > topY) {
            // if the stick has not been selected, select it. Otherwise, deselect it.
            if (selectedIndex == null || clickedIndex != selectedIndex) {
              selectedIndex = clickedIndex
              valueLabel.text = clickedDistance.toString()
              postLabel(clickedX, topY.toInt())
            } else {
              selectedIndex = null
              valueLabel.invisible()
            }
            invalidate()
          }
        } ?: return false
      }
    }

    return true
  }

  private fun postLabel(x: Int, y: Int) {
    // Runs later on the label's queue, centring the label on x and y with the top margin floored
    // at 0.
    valueLabel.post {
      // Layout the label to the input position.
      (valueLabel.layoutParams as? MarginLayoutParams)?.let {
        it.leftMargin = x - valueLabel.measuredWidth / 2
        it.topMargin = (y - valueLabel.measuredHeight / 2).coerceAtLeast(0)
        valueLabel.layoutParams = it
      }

      // show the label
      valueLabel.show()
    }
  }
}
