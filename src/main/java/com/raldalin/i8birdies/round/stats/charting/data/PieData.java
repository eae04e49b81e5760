package com.raldalin.i8birdies.round.stats.charting.data;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class PieData extends ChartData {
    public final List<PieEntry> entries;

    /**
     * One slice; value is its fraction of the whole circle.
     */
    public static class PieEntry extends ChartEntry {
        public float value;
    }

    public PieData(final List<PieEntry> entries) {
        this.entries = entries;
        CollectionUtil.validate(entries);
    }
}
