/*
 * Pairs a float axis value with a label stored in the label field inherited from ChartEntry.
 */
package com.raldalin.i8birdies.round.stats.charting.components;

import com.raldalin.i8birdies.round.stats.charting.data.ChartEntry;

public class AxisEntry extends ChartEntry {

    public float value;

    public AxisEntry(final float value, final String label) {
        this.value = value;
        this.label = label;
    }
}
