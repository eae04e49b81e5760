package chart

import lecho.lib.hellocharts.model.ComboLineColumnChartData

/**
 * True when the chart has something to draw: a column or a point in any line.
 */
fun ComboLineColumnChartData.hasData(): Boolean =
    columnChartData?.columns?.any { it.values.isNotEmpty() } == true ||
        lineChartData?.lines?.any { it.values.isNotEmpty() } == true
