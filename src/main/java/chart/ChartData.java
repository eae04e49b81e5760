package chart;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * The columns of one of the app's bar charts, with their colour, shape, labels and margins.
 */
public class ChartData extends ColumnChartData {
    private int barColor;
    private boolean rounded;
    private boolean hasLabels = true;
    private int labelMargin;
    private int sideMargin;
    private boolean interactive = true;
    private int columnWidth;
    private int columnSpacing;
    private int columnCount;

    public ChartData() {
        super();
    }

    @SuppressWarnings("unchecked")
    public ChartData(List<? extends Column> columns) {
        super((List<Column>) (List<?>) columns);
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public boolean isRounded() {
        return rounded;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public boolean isHasLabels() {
        return hasLabels;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    /** The share of its slot a column fills, HelloCharts' fill ratio. */
    public void setBarWidth(float ratio) {
        setFillRatio(ratio);
    }

    public int getLabelMargin() {
        return labelMargin;
    }

    public void setLabelMargin(int labelMargin) {
        this.labelMargin = labelMargin;
    }

    public int getSideMargin() {
        return sideMargin;
    }

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The width of a column, in dp. */
    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /** The gap between neighbouring columns, in dp. */
    public int getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    /** The largest value among the columns, 0 without any. */
    public float getMaxValue() {
        return maxValueOf(getColumns());
    }

    static float maxValueOf(List<Column> columns) {
        float max = Float.NEGATIVE_INFINITY;
        for (Column column : columns) {
            for (SubcolumnValue value : column.getValues()) {
                max = Math.max(max, value.getValue());
            }
        }
        return max == Float.NEGATIVE_INFINITY ? 0f : max;
    }

    /** How many columns one screen of the chart shows. */
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
