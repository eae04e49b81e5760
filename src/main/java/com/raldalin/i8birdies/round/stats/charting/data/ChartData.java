package com.raldalin.i8birdies.round.stats.charting.data;

/**
 * What a BaseChartView draws; each chart type has its own entries.
 */
public abstract class ChartData {
}
