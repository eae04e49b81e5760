package chart;

import android.graphics.Paint;
import android.graphics.PathEffect;

import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;

/**
 * An axis with the look of the app's charts: bold labels, the line's stroke and dash, the label
 * alignment and offset, and whether labels show at all.
 */
public class ChartAxis extends Axis {
    private boolean boldLabels;
    private int strokeWidth = 1;
    private PathEffect pathEffect;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private int labelOffset;
    private boolean hasLabels = true;
    private int tickCount;
    private int nameMargin;
    private int labelMargin;
    private android.graphics.Typeface nameTypeface;
    private int nameColor;

    public ChartAxis() {
        super();
    }

    @SuppressWarnings("unchecked")
    public ChartAxis(List<? extends AxisValue> values) {
        super((List<AxisValue>) (List<?>) values);
    }

    public boolean isBoldLabels() {
        return boldLabels;
    }

    public void setBoldLabels(boolean boldLabels) {
        this.boldLabels = boldLabels;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    /** The gap between the axis line and its labels. */
    public int getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(int labelOffset) {
        this.labelOffset = labelOffset;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    /** The number of ticks between labels; 0 for none. */
    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    /** The gap between the axis labels and the axis name. */
    public int getNameMargin() {
        return nameMargin;
    }

    public void setNameMargin(int nameMargin) {
        this.nameMargin = nameMargin;
    }

    /** The gap around each label. */
    public int getLabelMargin() {
        return labelMargin;
    }

    public void setLabelMargin(int labelMargin) {
        this.labelMargin = labelMargin;
    }

    /** The typeface of the axis name; null keeps the labels' typeface. */
    public android.graphics.Typeface getNameTypeface() {
        return nameTypeface;
    }

    public void setNameTypeface(android.graphics.Typeface nameTypeface) {
        this.nameTypeface = nameTypeface;
    }

    /** The color of the axis name; 0 keeps the labels' color. */
    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }
}
