/*
 * Holds the bars of a bar chart as a list of rectangles given by their corner coordinates, which
 * BarChartView turns into screen points and fills. A bar's right or bottom edge can instead be a
 * pixel size measured from its top-left corner, marked by storing Integer.MAX_VALUE in that
 * coordinate. The list is passed to CollectionUtil.validate when the data is built.
 */
package com.raldalin.i8birdies.round.stats.charting.data;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

import com.raldalin.i8birdies.round.stats.charting.data.ChartData;
import com.raldalin.i8birdies.round.stats.charting.data.ChartEntry;

public class BarData extends ChartData {

    public final List<BarEntry> entries;

    public static class BarEntry extends ChartEntry {
        /**
         * Corner coordinates in chart-value space; BarChartView maps leftX/topY to the start point
         * and rightX/bottomY to the end point.
         */
        public float leftX;
        public float topY;
        public float rightX;
        public float bottomY;
        /**
         * Pixel sizes, read only when rightX or bottomY holds Integer.MAX_VALUE; rightX has no
         * helper here, so set it to that value directly to use width.
         */
        public int width;
        public int height;

        public BarEntry(final float leftX, final float topY, final float rightX, final float bottomY) {
            this.leftX = leftX;
            this.topY = topY;
            this.rightX = rightX;
            this.bottomY = bottomY;
        }

        // Marks bottomY as unset so the bar end is computed from the height
        public BarEntry withHeight(final int height) {
            this.bottomY = Integer.MAX_VALUE;
            this.height = height;
            return this;
        }
    }

    public BarData(final List<BarEntry> entries) {
        this.entries = entries;
        CollectionUtil.validate(entries);
    }
}
