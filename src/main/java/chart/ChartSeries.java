package chart;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * A column of the app's bar charts, with its fill, outline and selection settings.
 */
public class ChartSeries extends Column {
    private boolean filled = true;
    private boolean outlined;
    private boolean selectable = true;
    private boolean visible = true;
    private int barSpacing;

    public ChartSeries() {
        super();
    }

    @SuppressWarnings("unchecked")
    public ChartSeries(List<? extends SubcolumnValue> values) {
        super((List<SubcolumnValue>) (List<?>) values);
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    /** Whether touching the column selects it. */
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The gap between the values of this column, in pixels. */
    public int getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(int barSpacing) {
        this.barSpacing = barSpacing;
    }
}
