package chart;

import chartlabel.LabelRenderer;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.LineChartData;

/**
 * Columns and lines in one of the app's charts, with the renderer of its value labels.
 */
public class ChartData2 extends ComboLineColumnChartData {
    private LabelRenderer labelRenderer;
    private boolean animated = true;
    private boolean lineVisible = true;

    public ChartData2() {
        super();
    }

    public ChartData2(ColumnChartData columns, LineChartData lines) {
        super(columns, lines);
    }

    public LabelRenderer getLabelRenderer() {
        return labelRenderer;
    }

    public void setLabelRenderer(LabelRenderer labelRenderer) {
        this.labelRenderer = labelRenderer;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Whether the lines are drawn; hidden lines keep their data. */
    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /** The largest column value, 0 without columns. */
    public float getMaxValue() {
        return ChartData.maxValueOf(getColumnChartData().getColumns());
    }
}
