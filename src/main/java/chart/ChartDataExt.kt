package chart

import lecho.lib.hellocharts.model.ComboLineColumnChartData

/**
 * True when the chart has something to draw: a column or a point in any line.
 */
fun ComboLineColumnChartData.hasData(): Boolean =
    columnChartData?.columns?.any { it.values.isNotEmpty() } == true ||
        lineChartData?.lines?.any { it.values.isNotEmpty() } == true

/** The payload of a value built as a ChartColumnValue, else null. */
val lecho.lib.hellocharts.model.SubcolumnValue.payload: Any?
    get() = (this as? ChartValue)?.payload

/** The payload of a point built as a ChartPoint, else null. */
val lecho.lib.hellocharts.model.PointValue.payload: Any?
    get() = (this as? ChartValue)?.payload

/**
 * Shows or hides the axis labels. HelloCharts' axes always draw theirs, so the choice is kept on
 * the app's ChartAxis; a plain axis ignores it.
 */
fun lecho.lib.hellocharts.model.Axis.setHasLabels(hasLabels: Boolean) {
    (this as? ChartAxis)?.setHasLabels(hasLabels)
}

/** The alpha of a value built as a ChartColumnValue, else 1 (opaque). */
fun lecho.lib.hellocharts.model.SubcolumnValue.getAlpha(): Float = (this as? ChartColumnValue)?.alpha ?: 1f

/** Sets the label offset of lines built as a ChartLineSet; plain line data has none. */
fun lecho.lib.hellocharts.model.LineChartData.setLabelOffset(offset: Int) {
    (this as? ChartLineSet)?.labelOffset = offset
}

/** Sets the name margin of an axis built as a ChartAxis; a plain axis has none. */
fun lecho.lib.hellocharts.model.Axis.setNameMargin(margin: Int) {
    (this as? ChartAxis)?.nameMargin = margin
}

/** Sets the label margin of an axis built as a ChartAxis; a plain axis has none. */
fun lecho.lib.hellocharts.model.Axis.setLabelMargin(margin: Int) {
    (this as? ChartAxis)?.labelMargin = margin
}

/** Sets how many columns one screen shows, for columns built as ChartData. */
fun lecho.lib.hellocharts.model.ColumnChartData.setColumnCount(count: Int) {
    (this as? ChartData)?.columnCount = count
}

/** Sets how many points one screen shows, for lines built as a ChartLineSet. */
fun lecho.lib.hellocharts.model.LineChartData.setPointCount(count: Int) {
    (this as? ChartLineSet)?.pointCount = count
}

/** True when any column has a value to draw. */
fun lecho.lib.hellocharts.model.ColumnChartData.hasData(): Boolean =
    columns?.any { it.values.isNotEmpty() } == true
