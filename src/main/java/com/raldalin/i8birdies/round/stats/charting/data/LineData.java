/*
 * Holds one or more polylines for a line chart: each LineSet is an ordered list of x/y value
 * points with a colour and a dashed flag, and LineChartView draws each set as one connected path
 * in list order. Both the set list and each set's entries are passed to CollectionUtil.validate at
 * construction.
 */
package com.raldalin.i8birdies.round.stats.charting.data;

import com.raldalin.i8birdies.round.stats.charting.data.ChartData;
import com.raldalin.i8birdies.round.stats.charting.data.ChartEntry;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class LineData extends ChartData {

    public static class LineEntry extends ChartEntry {
        public float valueX;
        public float valueY;

        public LineEntry(final float valueX, final float valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

    }

    /**
     * One line of the chart; entries are joined in list order, so callers must sort them by x
     * themselves if they want a left-to-right line.
     */
    public static class LineSet {
        public List<LineEntry> entries;
        public int color;
        /**
         * When true, LineChartView strokes this set with its shared dash effect; defaults to
         * false, giving a solid line.
         */
        public boolean dashed;

        public LineSet(final List<LineEntry> entries, final int color) {
            this.entries = entries;
            this.color = color;
            CollectionUtil.validate(entries);
        }
    }

    public final List<LineSet> lineSets;

    public LineData(final List<LineSet> lineSets) {
        this.lineSets = lineSets;
        CollectionUtil.validate(lineSets);
    }
}
