package chart;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;

/**
 * The lines of one of the app's charts, with the padding around them, the number of points one
 * screen shows and the gap between a point and its label.
 */
public class ChartLineSet extends LineChartData {
    private int padding;
    private int viewportPoints;
    private int labelOffset;
    private int pointCount;

    public ChartLineSet() {
        super();
    }

    @SuppressWarnings("unchecked")
    public ChartLineSet(List<? extends Line> lines) {
        super((List<Line>) (List<?>) lines);
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getViewportPoints() {
        return viewportPoints;
    }

    public void setViewportPoints(int viewportPoints) {
        this.viewportPoints = viewportPoints;
    }

    public int getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(int labelOffset) {
        this.labelOffset = labelOffset;
    }

    /** How many points one screen of the chart shows. */
    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }
}
