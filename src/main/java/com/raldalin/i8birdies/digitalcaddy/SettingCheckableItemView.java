/*
 * Layout-defined settings row: a title, an optional subtitle and a SlideButton switch, inflated
 * into a horizontal LinearLayout. Styled attributes set the texts, the initial checked state and
 * an optional bottom divider, which onDraw paints. Checked state, enabled state and the change
 * listener all go straight to the switch.
 */
package com.raldalin.i8birdies.digitalcaddy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.SlideButton;


public class SettingCheckableItemView extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private SlideButton switchButton;

    /**
     * Height in pixels; 0 means no divider is drawn.
     */
    private int bottomLineHeight = 0;
    private int bottomLineStartX = 0;
    private int bottomLineColor;
    private Paint bottomLinePaint;

    /**
     * The only constructor takes an AttributeSet, so the view is meant to be built from XML.
     */
    public SettingCheckableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(HORIZONTAL);
        // The TypedArray must be recycled once all attributes are read, which happens at the end
        // of this method.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.settingCheckableItemView, defStyle, 0);

        // Inflating with attach set to true adds the layout's children to this view, so the child
        // lookups below find them.
        LayoutInflater.from(context).inflate(ResourceIds3.settingCheckableItem, this, true);
        titleView = (TextView) ViewUtils.findChildView(this, ResourceIds2.itemTitle);
        subtitleView = (TextView) ViewUtils.findChildView(this, ResourceIds2.itemSubtitle);
        switchButton = (SlideButton) ViewUtils.findChildView(this, ResourceIds2.itemSwitch);

        String titles = a.getString(R.styleable.settingCheckableItemView_title);
        if (!TextUtils.isEmpty(titles)) {
            titleView.setText(titles);
        }

        // An empty or missing subtitle is set to GONE so it takes no space in the row.
        String subtitle = a.getString(R.styleable.settingCheckableItemView_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {

            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // Without the attribute, the switch starts unchecked.
        setChecked(a.getBoolean(R.styleable.settingCheckableItemView_checked, false ));

        // Both divider dimensions default to 0. Without a bottomLineHeight attribute, the onDraw
        // check skips the line.
        bottomLineHeight = a.getDimensionPixelSize(R.styleable.settingCheckableItemView_bottomLineHeight, 0);
        bottomLineStartX = a.getDimensionPixelSize(R.styleable.settingCheckableItemView_bottomLineStartX, 0);
        // Falls back to the app's divider color when no color attribute is given.
        bottomLineColor = a.getColor(R.styleable.settingCheckableItemView_bottomLineColor, getResources().getColor(R.color.divider));
        bottomLinePaint = new Paint();
        bottomLinePaint.setColor(bottomLineColor);
        bottomLinePaint.setStrokeWidth(bottomLineHeight);
        a.recycle();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw separate line
        if (bottomLineHeight > 0 && !isPressed()) {
            int y = getHeight() - bottomLineHeight;
            canvas.drawLine(bottomLineStartX, y,
                    (float)getWidth() + getPaddingRight(), y, bottomLinePaint);
        }
    }

    /**
     * Takes dp rather than pixels, converts with AppUtil.dpToPx, updates the paint stroke and
     * invalidates so the line is redrawn.
     */
    public void setBottomLineHeight(int line) {
        bottomLineHeight = AppUtil.dpToPx(line);
        bottomLinePaint.setStrokeWidth(bottomLineHeight);
        invalidate();
    }

    /**
     * Only the switch changes; the row's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        switchButton.setEnabled(enabled);
    }

    public void setOnCheckedStateChangeListener(SlideButton.OnCheckedStateChangeListener listener) {
        switchButton.setOnCheckedStateChangeListener(listener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
