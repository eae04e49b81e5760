/*
 * Draws a fan of up to nine arrowed shot paths that rise from the bottom centre of the view, with
 * one slot for each pairing of shot direction and shot shape. Callers pass entries through bind or
 * setTrajectories, which store them, work out a label threshold and ask for a redraw. onDraw then
 * sizes the fan from the view bounds and calls drawEntry once per slot. drawEntry looks up that
 * slot's entry, picks stroke width, colour and an optional percent label, and hands them to
 * drawTrajectory, which strokes a quadratic curve, adds a filled arrow head and places the label
 * above it. The paints and a single Path are shared, and each draw step resets the parts it uses.
 */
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
import app.resources.IdRes
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.getHalfBaseSize
import com.selvoza.framework.view.getDefaultTypeface
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.resolveColor

class ShotTrajectoryView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    /**
     * Entries to draw; null or empty makes every slot a thin neutral arrow with no label.
     */
    private var trajectories: List<ShotStatistics.ShotTrajectoryEntry>? = null

    private val strokePaint: Paint = Paint()
    private val textPaint: TextPaint = TextPaint()
    /**
     * One Path is reused for both the curve and the arrow head, and each draw step resets it
     * before building its shape.
     */
    private val arrowPath: Path = Path()
    private val textBounds: Rect = Rect()
    private val boldTypeface: Typeface = Typeface.create(getDefaultTypeface(), Typeface.BOLD)
    /**
     * Fan radius in pixels, set in onMeasure and set again in onDraw before any trajectory is
     * drawn.
     */
    private var arcRadius: Int = 0
    /**
     * The origin of every trajectory, the horizontal middle and bottom content edge, is assigned
     * in onDraw.
     */
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    /**
     * Extra room kept above the fan for labels; it also lengthens the straight middle arrow.
     */
    private val labelGap: Int = getHalfBaseSize()
    private var showPercentLabel: Boolean = true
    /**
     * How many top entries get a label; a negative value turns filtering off, so every found entry
     * is labelled.
     */
    private var showTopN: Int = -1

    /** Index in [trajectories] of the one shown selected; the others then draw neutral. -1: none. */
    private var selectedIndex: Int = -1
    /**
     * Smallest value that still earns a label, recomputed by computeThreshold whenever data is
     * set.
     */
    private var topThreshold = Float.MIN_VALUE

    private var largeTextSize: Float = 0.toFloat()
    private var smallTextSize: Float = 0.toFloat()
    private var thinStroke: Float = 0.toFloat()
    private var mediumStroke: Float = 0.toFloat()
    private var thickStroke: Float = 0.toFloat()
    private var topPadding: Int = 0

    /**
     * Reads sizes from XML with dp defaults, e.g. strokes of 1, 3 and 6 dp; any Throwable is
     * swallowed, so fields not yet assigned keep their zero initial values.
     */
    init {
        try {
            val a = context.obtainStyledAttributes(attrs, StyleableRes.ShotTrajectoryView)
            largeTextSize = a.getDimension(StyleableRes.ShotTrajectoryView_largeTextSize, dpToPx(17))
            smallTextSize = a.getDimension(StyleableRes.ShotTrajectoryView_smallTextSize, dpToPx(12))
            thinStroke = a.getDimension(StyleableRes.ShotTrajectoryView_thinStroke, dpToPx(1))
            mediumStroke = a.getDimension(StyleableRes.ShotTrajectoryView_mediumStroke, dpToPx(3))
            thickStroke = a.getDimension(StyleableRes.ShotTrajectoryView_thickStroke, dpToPx(6))
            topPadding = a.getDimensionPixelSize(StyleableRes.ShotTrajectoryView_topPadding, dpToPxInt(10f))
            // The TypedArray is recycled once all values are read, so no read may follow this
            // line.
            a.recycle()
            strokePaint.isAntiAlias = true
            textPaint.color = resolveColor(ColorRes.guideCircle)
            textPaint.typeface = boldTypeface
            textPaint.textSize = largeTextSize
            textPaint.isAntiAlias = true
            arrowPath.fillType = Path.FillType.EVEN_ODD
        } catch (e: Throwable) {}
    }

    /**
     * Fills a triangle whose base is arrowLength wide, centred on the curve end and perpendicular
     * to the control-to-end direction, with its tip beyond the end. End and control must differ,
     * since their distance divides every offset.
     */
    private fun drawArrowHead(
        canvas: Canvas,
        arrowLength: Float,
        endX: Float,
        endY: Float,
        ctrlX: Float,
        ctrlY: Float
    ): Float {

        strokePaint.style = Paint.Style.FILL
        arrowPath.reset()
        arrowPath.moveTo(endX, endY)

        val diffX = endX - ctrlX
        val arcLength = Math.sqrt(
            (Math.pow(diffX.toDouble(), 2.0).toFloat() + Math.pow((endY - ctrlY).toDouble(), 2.0).toFloat())
                .toDouble()
        ).toFloat()
        val diffY = ctrlY - endY
        // sideX and sideY form a half-width vector perpendicular to the curve: for a straight
        // upward arrow (diffX 0, diffY positive) sideY is 0 and sideX is arrowLength/2, so the
        // base runs horizontally.
        val sideX = diffY * arrowLength / (2 * arcLength)
        val sideY = diffX * arrowLength / (2 * arcLength)
        val leftY = endY - sideY
        arrowPath.lineTo(endX - sideX, leftY)
        // tip lies arrowLength beyond the end of the curve, along the control-to-end direction
        val tipLength = arrowLength + arcLength
        val tipY = ctrlY - tipLength * diffY / arcLength
        arrowPath.lineTo(ctrlX + diffX * tipLength / arcLength, tipY)
        // Canvas y grows downward, so the smaller y is the higher point; the minimum is kept
        // across the left corner, the tip and the right corner.
        var labelTopY = tipY.coerceAtMost(leftY)
        val rightY = endY + sideY
        arrowPath.lineTo(endX + sideX, rightY)

        labelTopY = rightY.coerceAtMost(labelTopY)
        arrowPath.close()
        canvas.drawPath(arrowPath, strokePaint)
        // topmost y of the arrow head
        return labelTopY
    }

    /**
     * Writes the value in large bold type followed by a smaller percent sign, anchored on the
     * arrow tip's x, which is recomputed here with the same formula drawArrowHead uses.
     */
    private fun drawPercentLabel(
        canvas: Canvas,
        direction: Int,
        label: String,
        topY: Float,
        endX: Float,
        endY: Float,
        ctrlX: Float,
        ctrlY: Float,
        arrowLength: Float,
        arrowPosition: Float
    ) {
        val gap = dpToPxInt(1f)

        // big
        textPaint.textSize = largeTextSize
        textPaint.typeface = boldTypeface
        textPaint.getTextBounds(label, 0, label.length, textBounds)
        val bigTextWidth = textBounds.width()

        // percent
        textPaint.textSize = smallTextSize
        textPaint.typeface = getDefaultTypeface()
        textPaint.getTextBounds("%", 0, 1, textBounds)
        // Total label width is the digits, the percent sign and a 1 dp gap between them.
        val textLen = textBounds.width() + bigTextWidth + gap
        val diffX = endX - ctrlX
        val arcLength = Math.sqrt(
            (Math.pow(diffX.toDouble(), 2.0).toFloat() + Math.pow((endY - ctrlY).toDouble(), 2.0).toFloat())
                .toDouble()
        ).toFloat()
        // x is the tip minus this offset: for DIR_LEFT4 the text starts one gap right of the tip,
        // for DIR_RIGHT2 it ends one gap left of it, and otherwise it is centred on half of
        // textLen.
        val offset = when (direction) {
            DIR_LEFT4 -> -gap
            DIR_RIGHT2 -> textLen + gap
            else -> textLen shr 1
        }
        val x = ctrlX + (arcLength + arrowLength) * diffX / arcLength - offset
        // The baseline sits above the arrow head's top by topPadding scaled by the slot's
        // arrowPosition, e.g. 0.3 for DIR_LEFT3 raises it 3 dp with the default 10 dp padding.
        val y = topY - topPadding * arrowPosition
        // Size and typeface are set again because measuring the percent sign left the paint in its
        // small state.
        textPaint.textSize = largeTextSize
        textPaint.typeface = boldTypeface
        canvas.drawText(label, x, y, textPaint)
        textPaint.textSize = smallTextSize
        textPaint.typeface = getDefaultTypeface()
        canvas.drawText("%", x + bigTextWidth + gap, y, textPaint)
    }

    /**
     * Strokes the curve from the centre, then draws the arrow head over its end and, when labels
     * are on and the label is non-empty, the percent label.
     */
    private fun drawTrajectory(
        canvas: Canvas,
        direction: Int,
        thickness: Float,
        color: Int,
        label: String?
    ) {
        // reset path
        arrowPath.reset()
        arrowPath.moveTo(centerX, centerY)

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = thickness
        strokePaint.color = color

        // measure base path len
        val arrowLength = thickness * if (thickness == thickStroke)
            4
        else if (thickness == mediumStroke)
            6
        else
            8
        // Taking off the head and half the stroke keeps a straight arrow's tip half a stroke
        // inside arcRadius.
        val arcPathLength = arcRadius - arrowLength - thickness / 2
        // The fraction of topPadding placed under the label, passed on as arrowPosition; it stays
        // 1 unless a slot sets it.
        var tickPosition = 1f

        // angles are in radians, measured from the vertical
        var ctrlY = centerY
        var endY = centerY
        var ctrlX = centerX
        var endX = centerX
        // Each slot puts its end on a circle of arcPathLength (shorter for DIR_RIGHT2 and
        // DIR_LEFT4 through a cosine factor) and its control point at 0.7 of that radius. Left and
        // right slots use mirrored angles of equal size. Slots that keep the control at the centre
        // (DIR_MID, DIR_LEFT3, DIR_RIGHT3) come out as straight lines.
        when (direction) {
            DIR_MID -> {
                // The middle arrow is also lengthened by labelGap.
                endY = centerY - arcPathLength - labelGap
            }
            DIR_MID2 -> {
                endX = centerX + Math.sin(-0.3490658503988659).toFloat() * arcPathLength
                endY = centerY - Math.cos(-0.3490658503988659).toFloat() * arcPathLength
                ctrlX = centerX + Math.sin(-0.08726646259971647).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(-0.08726646259971647).toFloat() * arcPathLength * 0.7f
            }
            DIR_MID3 -> {
                endX = centerX + Math.sin(0.3490658503988659).toFloat() * arcPathLength
                endY = centerY - Math.cos(0.3490658503988659).toFloat() * arcPathLength
                ctrlX = centerX + Math.sin(0.08726646259971647).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(0.08726646259971647).toFloat() * arcPathLength * 0.7f
            }
            DIR_LEFT2 -> {
                endX = centerX + Math.sin(-0.17453292519943295).toFloat() * arcPathLength
                endY = centerY - Math.cos(-0.17453292519943295).toFloat() * arcPathLength
                ctrlX = centerX + Math.sin(-0.4363323129985824).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(-0.4363323129985824).toFloat() * arcPathLength * 0.7f
                tickPosition = 0.7f
            }
            DIR_LEFT3 -> {
                endX = centerX + Math.sin(-0.5235987755982988).toFloat() * arcPathLength
                endY = centerY - Math.cos(-0.5235987755982988).toFloat() * arcPathLength
                tickPosition = 0.3f
            }
            DIR_RIGHT2 -> {
                val endRadius = Math.cos(0.2617993877991494).toFloat() * arcPathLength
                endX = centerX + Math.sin(0.8726646259971648).toFloat() * endRadius
                endY = centerY - Math.cos(0.8726646259971648).toFloat() * endRadius
                ctrlX = centerX + Math.sin(0.6108652381980153).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(0.6108652381980153).toFloat() * arcPathLength * 0.7f
                tickPosition = 0.5f
            }
            DIR_RIGHT3 -> {
                endX = centerX + Math.sin(0.5235987755982988).toFloat() * arcPathLength
                endY = centerY - Math.cos(0.5235987755982988).toFloat() * arcPathLength
                tickPosition = 0.3f
            }
            DIR_LEFT4 -> {
                val endRadius = Math.cos(0.2617993877991494).toFloat() * arcPathLength
                endX = centerX + Math.sin(-0.8726646259971648).toFloat() * endRadius
                endY = centerY - Math.cos(-0.8726646259971648).toFloat() * endRadius
                ctrlX = centerX + Math.sin(-0.6108652381980153).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(-0.6108652381980153).toFloat() * arcPathLength * 0.7f
                tickPosition = 0.5f
            }
            DIR_RIGHT4 -> {
                endX = centerX + Math.sin(0.17453292519943295).toFloat() * arcPathLength
                endY = centerY - Math.cos(0.17453292519943295).toFloat() * arcPathLength
                ctrlX = centerX + Math.sin(0.4363323129985824).toFloat() * arcPathLength * 0.7f
                ctrlY = centerY - Math.cos(0.4363323129985824).toFloat() * arcPathLength * 0.7f
                tickPosition = 0.7f
            }
            else -> {
                // Any other direction value leaves the end at the centre, with the control at the
                // canvas origin.
                ctrlX = 0f
                ctrlY = 0f
            }
        }

        // The curve starts at the centre point set above. drawArrowHead then reuses arrowPath, so
        // the curve must be drawn before that call resets it.
        arrowPath.quadTo(ctrlX, ctrlY, endX, endY)

        canvas.drawPath(arrowPath, strokePaint)

        val topY = drawArrowHead(canvas, arrowLength, endX, endY, ctrlX, ctrlY)

        if (showPercentLabel && label != null && label.isNotEmpty()) {
            drawPercentLabel(
                canvas,
                direction,
                label,
                topY,
                endX,
                endY,
                ctrlX,
                ctrlY,
                arrowLength,
                tickPosition
            )
        }
    }

    /**
     * The slot colour is replaced by the neutral one when the stroke is thin (no entry, or a value
     * under 10) or when a selection exists and this entry is not the selected one. A label appears
     * only for a found entry that passes the top-N threshold, and it shows the value truncated,
     * e.g. 34.9 becomes 34.
     */
    private fun drawEntry(canvas: Canvas, direction: Int, thickColor: Int) {
        val entry = findEntry(direction)
        val thickness = getStrokeForValue(entry)
        var color = thickColor
        var label: String? = null
        if (entry != null) {
            if (showTopN < 0// no filtering
                || !(entry.value < topThreshold)
            ) {
                label = entry.value.toInt().toString()
            }
        }
        if (thickness == thinStroke) {
            color = resolveColor(ColorRes.neutralStroke)
        }
        // indexOf finds the first equal element, so among equal duplicate entries only the first
        // index can match selectedIndex.
        if (selectedIndex >= 0 && entry != null && trajectories?.indexOf(entry) != selectedIndex) {
            color = resolveColor(ColorRes.neutralStroke)
        }
        drawTrajectory(canvas, direction, thickness, color, label)
    }

    /**
     * Takes the value at position showTopN - 1, e.g. showTopN 3 over five entries uses
     * list[2].value, and drawEntry labels every entry not below it; the list is read by position,
     * not sorted here. With showTopN at 0 or not below the list size, or with no list, it stays
     * Float.MIN_VALUE, the smallest positive float, so only values of 0 or less lose their label.
     */
    private fun computeThreshold(): Float {
        var threshold = Float.MIN_VALUE
        val list = trajectories
        if (showTopN > 0 && list != null && !list.isEmpty() && showTopN < list.size) {
            threshold = list[showTopN - 1].value
        }
        return threshold
    }

    /**
     * Direction picks the side and shape picks the variant within it. An unknown direction falls
     * back to DIR_MID, as does an unmatched shape on the middle side.
     */
    private fun getDirectionIndex(e: ShotStatistics.ShotTrajectoryEntry): Int {
        return when (e.direction) {
            ShotDirection.LEFT -> {
                when (e.shape) {
                    ShotShape.LEFT_HANDED -> DIR_LEFT4
                    ShotShape.RIGHT_HANDED -> DIR_LEFT2
                    else -> DIR_LEFT3
                }
            }
            ShotDirection.RIGHT -> {
                when (e.shape) {
                    ShotShape.LEFT_HANDED -> DIR_RIGHT4
                    ShotShape.RIGHT_HANDED -> DIR_RIGHT2
                    else -> DIR_RIGHT3
                }
            }
            ShotDirection.MIDDLE -> {
                when (e.shape) {
                    ShotShape.LEFT_HANDED -> DIR_MID2
                    ShotShape.RIGHT_HANDED -> DIR_MID3
                    else -> DIR_MID
                }
            }
            else -> DIR_MID
        }
    }

    /**
     * A linear scan returns the first entry that maps to the slot, so later entries for the same
     * slot are never drawn.
     */
    private fun findEntry(direction: Int): ShotStatistics.ShotTrajectoryEntry? {
        val list = trajectories ?: return null
        for (e in list) {
            if (getDirectionIndex(e) == direction) {
                return e
            }
        }
        return null
    }

    /**
     * Missing or under 10 gives thin, 10 up to but not including 30 gives medium, and 30 or more
     * gives thick; e.g. 29.9 is medium and 30 is thick.
     */
    private fun getStrokeForValue(entry: ShotStatistics.ShotTrajectoryEntry?): Float {
        if (entry == null || entry.value < 10) {
            return thinStroke
        }
        return if (entry.value < 30) mediumStroke else thickStroke
    }

    /** Binds the entries, labelling the top [resultNumber] of them (-1: all). */
    fun bind(entries: List<ShotStatistics.ShotTrajectoryEntry>?, resultNumber: Int) {
        // Keeps the defaults of labels on and no selection.
        setTrajectories(entries, showTopN = resultNumber)
    }

    /**
     * All four settings are stored before the threshold is computed, since computeThreshold reads
     * both trajectories and showTopN. postInvalidate then schedules onDraw and may be called off
     * the UI thread.
     */
    fun setTrajectories(
        trajectories: List<ShotStatistics.ShotTrajectoryEntry>?,
        showPercentLabel: Boolean = true,
        showTopN: Int = 3,
        selectedIndex: Int = -1
    ) {
        this.trajectories = trajectories
        this.selectedIndex = selectedIndex
        this.showPercentLabel = showPercentLabel
        this.showTopN = showTopN
        topThreshold = computeThreshold()

        postInvalidate()
    }

    /**
     * Radius and centre are recomputed on each pass, so drawing follows the current size. In the
     * layout editor it paints a guide circle and fixed sample arrows; otherwise it draws one entry
     * per slot. Slots are drawn in a fixed order, later ones over earlier ones, with DIR_MID last.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The radius is the smaller of two limits. One is half the content width divided by the
        // sine of the widest angle, so that arrow stays within the sides. The other is the height
        // left after padding, label room and text size. E.g. 300 px of content width gives 150 /
        // 0.766, about 195.
        val width: Int = getWidth()
        val height: Int = getHeight()
        // 0.8726646259971648 rad = 50 degrees, the widest trajectory angle
        arcRadius = (
            ((width - paddingLeft - paddingRight) / 2) / Math.sin(0.8726646259971648)
        ).coerceAtMost(
            (height - paddingBottom).toDouble() - paddingTop - topPadding - labelGap - largeTextSize
        ).toInt()

        centerX = width / 2f
        // centerY is the bottom content edge, so every arrow grows upward from there.
        centerY = (height - paddingBottom).toFloat()

        if (isInEditMode) { // no data so dummy data
            strokePaint.color = context.resources.getColor(ColorRes.guideCircle)
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = dpToPx(1)
            canvas.drawCircle(
                centerX, centerY, (arcRadius - strokePaint.strokeWidth / 2), strokePaint
            )
            drawTrajectory(
                canvas,
                DIR_LEFT4,
                thinStroke,
                context.resources.getColor(ColorRes.neutralStroke),
                "35"
            )
            drawTrajectory(
                canvas,
                DIR_RIGHT2,
                thickStroke,
                context.resources.getColor(ColorRes.rightAccent),
                "35"
            )
            drawTrajectory(
                canvas,
                DIR_MID2,
                thinStroke,
                context.resources.getColor(ColorRes.neutralStroke),
                "5"
            )
            drawTrajectory(
                canvas,
                DIR_LEFT2,
                thickStroke,
                context.resources.getColor(ColorRes.neutralStroke),
                "35"
            )
            drawTrajectory(
                canvas,
                DIR_MID3,
                thickStroke,
                context.resources.getColor(ColorRes.neutralStroke),
                "45"
            )
            drawTrajectory(
                canvas,
                DIR_RIGHT4,
                thickStroke,
                context.resources.getColor(ColorRes.neutralStroke),
                "55"
            )
            drawTrajectory(
                canvas,
                DIR_LEFT3,
                mediumStroke,
                context.resources.getColor(ColorRes.leftAccent),
                "15"
            )
            drawTrajectory(
                canvas,
                DIR_RIGHT3,
                mediumStroke,
                context.resources.getColor(ColorRes.rightAccent),
                "15"
            )
            drawTrajectory(
                canvas,
                DIR_MID,
                thickStroke,
                context.resources.getColor(ColorRes.centerAccent),
                "35"
            )
        } else {
            // The curved and sideways slots use the left or right curve colour or the straight
            // colour, while the three straight-line slots use the accent colours.
            drawEntry(
                canvas, DIR_LEFT4,
                resolveColor(IdRes.leftCurveColor)
            )
            drawEntry(
                canvas, DIR_RIGHT2,
                resolveColor(IdRes.rightCurveColor)
            )
            drawEntry(
                canvas, DIR_MID2,
                resolveColor(IdRes.straightColor)
            )
            drawEntry(
                canvas, DIR_LEFT2,
                resolveColor(IdRes.leftCurveColor)
            )
            drawEntry(
                canvas, DIR_MID3,
                resolveColor(IdRes.straightColor)
            )
            drawEntry(
                canvas, DIR_RIGHT4,
                resolveColor(IdRes.rightCurveColor)
            )
            drawEntry(
                canvas, DIR_LEFT3,
                resolveColor(ColorRes.leftAccent)
            )
            drawEntry(
                canvas, DIR_RIGHT3,
                resolveColor(ColorRes.rightAccent)
            )
            drawEntry(
                canvas, DIR_MID,
                resolveColor(ColorRes.centerAccent)
            )
        }
    }

    /**
     * Only a wrap-style height (AT_MOST or UNSPECIFIED) is worked out here. An exact height is
     * kept, and onDraw shrinks the radius to fit it. The computed height is the width-based radius
     * plus exactly the terms onDraw subtracts, so both limits agree.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        if (modeHeight != MeasureSpec.AT_MOST && modeHeight != MeasureSpec.UNSPECIFIED) {
            return  // let onDraw fix it
        }
        val width: Int = getMeasuredWidth()

        arcRadius = (
            ((width - paddingLeft - paddingRight) / 2) / Math.sin(0.8726646259971648)
        ).toInt()

        val height = arcRadius + paddingBottom + paddingTop + topPadding + largeTextSize.toInt() + labelGap
        setMeasuredDimension(width, height)
    }

    /**
     * Slot codes: the sign matches the side the arrow end leans to, negative for left and positive
     * for right, with 0 for the straight middle.
     */
    companion object {

        private const val DIR_LEFT3 = -3
        private const val DIR_RIGHT3 = 3
        private const val DIR_MID2 = -1
        private const val DIR_MID3 = 1
        private const val DIR_LEFT2 = -2
        private const val DIR_RIGHT2 = 2
        private const val DIR_LEFT4 = -4
        private const val DIR_RIGHT4 = 4
        private const val DIR_MID = 0
    }

}
