package com.raldalin.i8birdies.round.stats.charting.components;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a BaseChartView: values run from 0 to endValue over the axis length, less the share
 * percentForPaddingEnd left empty at its end. viewWidth is the band its labels take beside the
 * chart, paddingSide the space at both ends of the axis, in pixels.
 */
public class BaseAxis {
    public float endValue;
    public float percentForPaddingEnd;
    public float viewWidth;
    public float paddingSide;
    private final List<AxisEntry> entries = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setEntries(List<AxisEntry> entries) {
        this.entries.clear();
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public List<AxisEntry> getEntries() {
        return entries;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    /**
     * Where value falls along an axis of the given length in pixels, from its start.
     */
    public float toPixels(float value, float length) {
        if (endValue <= 0) {
            return 0;
        }
        float usable = (length - 2 * paddingSide) * (1 - percentForPaddingEnd);
        return paddingSide + value / endValue * usable;
    }
}
