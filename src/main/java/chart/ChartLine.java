/*
 * A HelloCharts line that also holds a stroke width and colour for its points and a gradient for
 * the area under it; this class only stores these values, and other code must read them to draw.
 */
package chart;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;

/**
 * A line of the app's charts, with the stroke around its points and the gradient under it.
 */
public class ChartLine extends Line {
    private int pointStrokeWidth;
    private int pointStrokeColor;
    /**
     * Null until set.
     */
    private ChartGradient lineGradient;

    public ChartLine() {
        super();
    }

    /**
     * Java generics don't let a list of a PointValue subclass, such as ChartPoint, be passed as
     * List<PointValue>, so it is cast through List<?>.
     */
    @SuppressWarnings("unchecked")
    public ChartLine(List<? extends PointValue> values) {
        super((List<PointValue>) (List<?>) values);
    }

    public int getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(int pointStrokeWidth) {
        this.pointStrokeWidth = pointStrokeWidth;
    }

    public int getPointStrokeColor() {
        return pointStrokeColor;
    }

    public void setPointStrokeColor(int pointStrokeColor) {
        this.pointStrokeColor = pointStrokeColor;
    }

    public ChartGradient getLineGradient() {
        return lineGradient;
    }

    public void setLineGradient(ChartGradient lineGradient) {
        this.lineGradient = lineGradient;
    }
}
