package chartlabel

import android.graphics.Canvas
import android.graphics.Point
import lecho.lib.hellocharts.model.AbstractChartData
import chart.ChartValue

/**
 * Draws the value labels of a chart in place of the plain text labels.
 */
abstract class LabelRenderer {
    /** Called when the chart data or the display density changes. */
    abstract fun onDataChanged(data: AbstractChartData?, density: Float, scaledDensity: Float)

    /** The largest size a label can take, to reserve room around the values. */
    abstract fun getMaxLabelSize(): Point

    abstract fun getLabelSize(isHighlight: Boolean, label: CharArray?, labelStartIndex: Int, labelLen: Int): Point

    abstract fun drawLabel(canvas: Canvas, value: ChartValue, isNegative: Boolean, labelColor: Int, label: CharArray,
                           labelStartIndex: Int, labelLen: Int, isHighlight: Boolean, centerX: Float, centerY: Float)
}
