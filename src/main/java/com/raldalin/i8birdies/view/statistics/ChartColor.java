package com.raldalin.i8birdies.view.statistics;

import android.graphics.Color;

/**
 * An ARGB colour of a chart, which ChartUtil.blend mixes channel by channel.
 */
public class ChartColor {
    private final int color;

    public ChartColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return Color.alpha(color);
    }

    public int getRed() {
        return Color.red(color);
    }

    public int getGreen() {
        return Color.green(color);
    }

    public int getBlue() {
        return Color.blue(color);
    }
}
