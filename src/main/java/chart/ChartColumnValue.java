package chart;

import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * A column value of the app's charts: HelloCharts' value with a payload (e.g. the round it stands
 * for), its gradients, label settings and placeholder state. HelloCharts' renderers draw it as a
 * plain SubcolumnValue.
 */
public class ChartColumnValue extends SubcolumnValue implements ChartValue {
    /** No colour of its own: the label takes the chart's label colour. */
    public static final int NO_LABEL_COLOR = Integer.MIN_VALUE;

    private Object payload;
    private ChartGradient gradient;
    private ChartGradient pointGradient;
    private boolean labelVisible;
    private int labelColor = NO_LABEL_COLOR;
    private float alpha = 1f;
    private boolean placeholder;
    private boolean visible = true;
    private int width;

    public ChartColumnValue() {
        super();
    }

    public ChartColumnValue(float value) {
        super(value);
    }

    public ChartColumnValue(float value, int color) {
        super(value, color);
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public Object getExtraData() {
        return payload;
    }

    public ChartGradient getGradient() {
        return gradient;
    }

    public void setGradient(ChartGradient gradient) {
        this.gradient = gradient;
    }

    public ChartGradient getPointGradient() {
        return pointGradient;
    }

    public void setPointGradient(ChartGradient pointGradient) {
        this.pointGradient = pointGradient;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    /** 1 draws the value as it is; lower values fade it. */
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** A placeholder value only fills an empty slot of the chart. */
    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /** A hidden value keeps its slot but is not drawn. */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The column width in pixels; 0 lets the chart's fill ratio decide. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
