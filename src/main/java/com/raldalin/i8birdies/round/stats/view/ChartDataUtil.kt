/*
 * Pairs each y value, as a float, with the label at its index; there must be at least as many
 * labels as values.
 */
@file:JvmName("ChartDataUtil")

package com.raldalin.i8birdies.round.stats.view

import chart.AxisValue

fun toChartPoints(yAxisValues: List<Number>, labels: List<String>): List<AxisValue> {
	return yAxisValues.mapIndexed { index, value ->
		AxisValue(value.toFloat(), labels.get(index))
	}
}
