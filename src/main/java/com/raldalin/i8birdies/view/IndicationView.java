/*
 * Shows a horizontal row of dot images, centered vertically, one of which is marked selected.
 * setCount rebuilds the row: it reuses dots from the previous row by index, creates only the extra
 * ones, and then reapplies the stored selection. setSelectPosition marks the dot at the position
 * and clears the rest. setCount must run before setSelectPosition, because the dot list is null
 * until then.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;

import java.util.List;

/**
 * 小点指示器
 */
public class IndicationView extends LinearLayout {

    /**
     * 选中的光点坐标
     */
    private int selectedPosition;

    /**
     * 小点内边距
     */
    private int dotPadding;

    /**
     * 所有小点
     */
    private List<ImageView> dots;

    public IndicationView(Context context) {
        super(context);
        initView();
    }

    public IndicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置小点数量
     */
    public void setCount(int count) {
        Preconditions.checkArgument(count > 0);
        // Children are removed before reuse because a dot still attached to this layout cannot be
        // added again.
        removeAllViews();
        // 整理现有点
        List<ImageView> previousDots = dots;
        dots = Lists.newArrayListWithCapacity(count);
        for (int i = 0; i < count; i++) {
            ImageView dot = null;
            // 利用已有View
            if (previousDots != null && i < previousDots.size()) {
                dot = previousDots.get(i);
            }
            // 没有可用View则新建
            if (dot == null) {
                dot = createDot();
            }
            dots.add(dot);
            addView(dot);
        }
        // The old selection is kept even when it is now out of range: with 5 dots and position 4,
        // a call to setCount(3) leaves no dot selected.
        setSelectPosition(selectedPosition);
    }

    /**
     * 设置选中小点
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(position == i);
        }
    }

    private ImageView createDot() {
        // The padding dimension is read once, when the first dot is created.
        if (dotPadding == 0) {
            dotPadding = getResources().getDimensionPixelSize(R.dimen.editor_indicator_dot_padding);
        }
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(R.drawable.editor_indicator_dot);
        dot.setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
        return dot;
    }
}
