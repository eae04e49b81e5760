package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

import java.util.List;

/**
 * One page of a statistics chart: draws its values as items side by side between minValue
 * (bottom) and maxValue (top). Subclasses draw in onDraw and call notifyDrawComplete.
 */
public class ChartView<T> extends View {

    /** Told each time the chart finished drawing. */
    public interface OnDrawCompleteListener {
        void onDrawComplete(ChartView<?> chartView);
    }

    protected Paint paint;
    protected RectF bounds;
    protected List<T> values;
    /** The colours from best to worst: under par, par, bogey, double bogey. */
    protected ChartColor[] colors;
    protected float itemWidth;
    protected float itemSpace;
    protected int padding;
    protected int minValue;
    protected int maxValue;
    private int itemsPerPage;
    private OnDrawCompleteListener onDrawCompleteListener;

    public ChartView(Context context) {
        super(context);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        colors = new ChartColor[] {
                new ChartColor(ContextCompat.getColor(context, R.color.birdie)),
                new ChartColor(ContextCompat.getColor(context, R.color.par)),
                new ChartColor(ContextCompat.getColor(context, R.color.bogey)),
                new ChartColor(ContextCompat.getColor(context, R.color.doubleBogey)) };
        itemWidth = ViewHelper.dpToPx(context, 10);
        itemSpace = itemWidth;
        padding = ViewHelper.dpToPx(context, 8);
    }

    public void setValues(List<T> values) {
        this.values = values;
        invalidate();
    }

    public List<T> getValues() {
        return values;
    }

    /** The values at the bottom and the top of the chart. */
    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        invalidate();
    }

    /** With a count set, the space between items is stretched so that many fill the width. */
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
        updateItemSpace(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItemSpace(w);
    }

    private void updateItemSpace(int width) {
        if (itemsPerPage > 1 && width > 0) {
            itemSpace = Math.max(0f, (width - itemsPerPage * itemWidth) / (itemsPerPage - 1));
        }
    }

    /** The y of a value: maxValue at the top padding, minValue at the bottom padding. */
    public float valueToY(float value) {
        float height = getHeight() - 2 * padding;
        if (maxValue == minValue) {
            return padding + height;
        }
        return padding + (maxValue - value) * height / (maxValue - minValue);
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.onDrawCompleteListener = listener;
    }

    protected void notifyDrawComplete() {
        if (onDrawCompleteListener != null) {
            onDrawCompleteListener.onDrawComplete(this);
        }
    }
}
