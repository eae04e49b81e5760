package chart;

import lecho.lib.hellocharts.model.PointValue;

/**
 * A line point of the app's charts that carries a payload, e.g. the round it stands for.
 */
public class ChartPoint extends PointValue implements ChartValue {
    private Object payload;

    public ChartPoint(float x, float y) {
        super(x, y);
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
}
