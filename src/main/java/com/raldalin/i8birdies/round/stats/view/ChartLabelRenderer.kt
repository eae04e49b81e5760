/*
 * Draws chart value labels either as plain text or, for highlighted values, as an arrow label view
 * rendered onto the chart canvas. The chart asks for label sizes through getLabelSize and
 * getMaxLabelSize, which write into one shared size point. drawLabel then places and clips the
 * label by that same point, so each draw uses whatever size the latest measurement left.
 * onDataChanged restyles the text paint from the chart data and remeasures. ArrowLabelView shows a
 * label, an optional sub label and up or down arrows, filled from a LabelPayload carried as a
 * value's extra data.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import lecho.lib.hellocharts.model.AbstractChartData
import chart.ChartColumnValue
import chart.ChartValue
import chartlabel.LabelRenderer
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setShown
import com.selvoza.framework.view.getDefaultTypeface
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.IconPairBinding
import app.golf.localization.AppLocale
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.setVisible
import app.view.setVisibleOrGone
import kotlin.math.abs

/**
 * The data parameter only styles the paint during construction. The placeholder's measured width
 * overwrites the x of maxSize, so a point passed in by the caller changes too.
 */
class ChartLabelRenderer(context: Context,
                         data: AbstractChartData?,
                         private val onlyShowHighlightLabel: Boolean = false,
                         private val disableHighlight: Boolean = false,
                         private val maxSize: Point = Point(dpToPxInt(65), dpToPxInt(53))) : LabelRenderer() {
	
	private var data: AbstractChartData? = null
	private var density: Float = 0.toFloat()
	private var scaledDensity: Float = 0.toFloat()
	/**
	 * Reused result of every measurement; getLabelSize and getMaxLabelSize hand out this same
	 * instance, so a caller holding it sees later measurements.
	 */
	private val size = Point()
	private val fontMetrics = Paint.FontMetricsInt()
	private val paint: TextPaint
	private val labelView: ArrowLabelView
	
	init {
		val textPaint = TextPaint()
		textPaint.setAntiAlias(true)
		// Text size falls back to 12 dp when there is no chart data or it gives no size.
		textPaint.setTextSize(dpToPx(data?.getValueLabelTextSize() ?: 12))
		// Bold is the fallback when no label typeface is given.
		textPaint.setTypeface(data?.getValueLabelTypeface() ?: Typeface.create(getDefaultTypeface(), Typeface.BOLD))
		textPaint.setColor(data?.getValueLabelTextColor() ?: ColorRes.CHART_LABEL.getDimensionPixelSizeDefault())
		// Font metrics are read once here; their ascent sets the plain label height and the
		// baseline offset in drawLabel.
		textPaint.getFontMetricsInt(fontMetrics)
		paint = textPaint
		labelView = ArrowLabelView(context)
		// The placeholder text and visible arrow fill the view with sample content so it can be
		// measured before any value is bound.
		labelView.showPlaceholder()
		// Highlighted labels are as wide as the measured placeholder
		maxSize.x = labelView.measuredWidth
	}

	override fun drawLabel(canvas: Canvas,
	                       value: ChartValue,
	                       isNegative: Boolean,
	                       labelColor: Int,
	                       label: CharArray,
	                       labelStartIndex: Int,
	                       labelLen: Int,
	                       isHighlight: Boolean,
	                       centerX: Float,
	                       centerY: Float) {
		// The clipping and translation below are undone by restoring to this save count.
		val checkpoint = canvas.save()
		if (!disableHighlight && isHighlight) {
			// The box is size centred on the value point, and size.x / 2 is integer division: with
			// size.x 41 and centerX 100, the left edge is 80 and the right edge is 120.
			canvas.clipRect(centerX - size.x / 2,
					centerY - size.y / 2,
					size.x / 2 + centerX,
					size.y / 2 + centerY)
			canvas.translate(centerX - size.x / 2,
					centerY - size.y / 2)
			val payload = value.getExtraData()
			// Extra data that is not a LabelPayload binds as null, which leaves the view showing
			// the previous label; arrows are turned only for column values.
			labelView.bind(payload as? LabelPayload,
					isNegative,
					value !is ChartColumnValue)
			// The view is measured and laid out at exactly the current size on every draw, since
			// binding changes its text between draws.
			labelView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY))
			labelView.layout(0, 0, size.x, size.y)
			labelView.draw(canvas)
		} else if (!onlyShowHighlightLabel) {
			// Integer.MIN_VALUE marks no label colour. A colour set here stays on the paint for
			// later plain labels until onDataChanged resets it.
			if (labelColor != Integer.MIN_VALUE) {
				paint.setColor(labelColor)
			}
			// The text's top-left sits at the box corner; the ascent is negative, so subtracting
			// it moves the baseline down by the text height.
			canvas.drawText(label, labelStartIndex, labelLen, centerX - size.x / 2,
					centerY - size.y / 2 - fontMetrics.ascent, paint)
		}
		canvas.restoreToCount(checkpoint)
	}
	
	/**
	 * With highlighting on, the full arrow label size is reserved; otherwise the size of a single
	 * plain digit is measured and returned.
	 */
	override fun getMaxLabelSize(): Point {
		if (!disableHighlight) {
			return maxSize
		}
		measureLabel(false, charArrayOf('0'), 0, 1)
		return size
	}
	
	override fun getLabelSize(isHighlight: Boolean,
	                          label: CharArray?,
	                          labelStartIndex: Int,
	                          labelLen: Int): Point {
		// A null label returns the size left by the previous measurement unchanged.
		if (label == null) {
			return size
		}
		measureLabel(isHighlight, label, labelStartIndex, labelLen)
		return size
	}
	
	override fun onDataChanged(data: AbstractChartData?, density: Float, scaledDensity: Float) {
		this.data = data
		this.density = density
		this.scaledDensity = scaledDensity
		paint.setColor(data?.getValueLabelTextColor() ?: ColorRes.CHART_LABEL.getDimensionPixelSizeDefault())
		paint.setTextSize(dpToPx(data?.getValueLabelTextSize() ?: 12))
		paint.setTypeface(data?.getValueLabelTypeface() ?: Typeface.create(getDefaultTypeface(), Typeface.BOLD))
		// Remeasures with no label: this gives the highlight size when highlighting is on, else
		// zero width and the ascent height.
		measureLabel(true)
	}
	
	private fun measureLabel(isHighlight: Boolean,
	                         label: CharArray? = null,
	                         labelStartIndex: Int = 0,
	                         labelLen: Int = 0) {
		// Highlighted labels take the full size of the arrow label view
		if (isHighlight && !disableHighlight) {
			size.set(maxSize.x, maxSize.y)
			return
		}
		// Width is the measured text width truncated to whole pixels; height is the ascent
		// magnitude only, leaving out the descent.
		size.set(if (label == null) 0 else paint.measureText(label, labelStartIndex, labelLen).toInt(),
				abs(fontMetrics.ascent))
	}

	/**
	 * Payload a highlighted value carries as extra data; a non-null extraData shows the arrow and
	 * left-aligns both texts.
	 */
	interface LabelPayload {
		abstract val label: CharSequence?
		abstract val subLabelPayload: CharSequence?
		abstract val extraData: Any?
	}

	class ArrowLabelView(context: Context,
	                     attrs: AttributeSet? = null,
	                     defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
		private var isNegative: Boolean = false
		/**
		 * The layout is inflated with this view as its parent, so its views become this view's
		 * children.
		 */
		private val binding: IconPairBinding = IconPairBinding.inflate(inflaterOf(this), this)

		init {
			setLayoutParams(ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT))
		}

		/**
		 * A negative value shows the top arrow, and any other value shows the bottom arrow.
		 */
		private fun updateArrows(negative: Boolean) {
			isNegative = negative
			binding.topArrow.setShown(isNegative)
			binding.bottomArrow.setShown(!isNegative)
		}
		
		fun bind(payload: LabelPayload?,
		         isNegative: Boolean,
		         forceNoRotate: Boolean) {
			// A null payload leaves every child view as it was last bound.
			if (payload == null) {
				return
			}
			// When rotation is forced off, the arrows keep whatever direction they last had.
			if (!forceNoRotate) {
				updateArrows(isNegative)
			}
			setVisibleOrGone(binding.arrow, payload.extraData != null)
			binding.labelTv.gravity = if (payload.extraData != null) Gravity.LEFT else Gravity.CENTER
			binding.timeTv.gravity = if (payload.extraData != null) Gravity.LEFT else Gravity.CENTER
			binding.labelTv.setText(payload.label)
			binding.timeTv.setText(payload.subLabelPayload)
			val subLabelPayload = payload.subLabelPayload
			// The sub label line is shown only for non-empty text.
			binding.timeTv.setShown(!subLabelPayload.isNullOrEmpty())
		}

		fun showPlaceholder() {
			binding.labelTv.setText("100")
			binding.timeTv.setText(DateUtil.getBestPattern(AppLocale.getLocale(), "yyyyMMdd"))
			binding.arrow.setVisible(true)
			// Integer.MIN_VALUE is the AT_MOST mode, so the width is measured up to 1000 px; a
			// height spec of 0 is UNSPECIFIED.
			measure(View.MeasureSpec.makeMeasureSpec(1000, Integer.MIN_VALUE), 0)
		}
	}
}
