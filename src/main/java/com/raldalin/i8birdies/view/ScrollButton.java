/*
 * Number picker whose text children get the shared picker text size and color as they are added,
 * and whose selection divider is replaced by reflection with a 1 px tall colored drawable.
 * setDisplayedValues also resets the range to fit the array and turns off wrapping and child
 * focus.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.i8birdies.util.DimensionCache;

import com.raldalin.i8birdies.R;

import java.lang.reflect.Field;

public class ScrollButton extends android.widget.NumberPicker {

    public ScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(context);
    }

    /**
     * Sizes are in pixels, since pickerTextSize is passed with COMPLEX_UNIT_PX; views that are not
     * text views are left alone.
     */
    public void applyTextStyle(View view) {
        int dimension = DimensionCache.pickerTextSize;
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
            editText.setTextColor(getResources().getColor(R.color.picker_text));
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
            textView.setTextColor(getResources().getColor(R.color.picker_text));
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        applyTextStyle(child);
    }

    /**
     * Equals the label index when the range was set by setDisplayedValues, which starts it at 0.
     */
    public int getIndex() {
        return getValue();
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        // Displayed values are cleared before the range changes, so the old array is never held
        // against the new range; e.g. 5 labels give a range of 0..4.
        if (displayedValues != null) {
            super.setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
        // A null array keeps the current range and focus settings.
        if (displayedValues == null) return;
        // Blocking descendant focus keeps the inner text field from taking focus for typing; with
        // wrapping off the wheel stops at the first and last labels.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Writes NumberPicker's private mSelectionDivider and mMaxWidth fields by reflection; a failed
     * set is dropped and leaves the stock value. The loop stops at the divider, so mMaxWidth is
     * written only when it is listed before it.
     */
    public void setDivider(Context context) {
        Drawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.picker_divider));
        colorDrawable.setBounds(0, 0, 10, 1);
        for (Field pf : android.widget.NumberPicker.class.getDeclaredFields()) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, colorDrawable);
                } catch (Exception e) {
                    // nop
                }
                break;
            } else if (pf.getName().equals("mMaxWidth")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, 20);
                } catch (Exception e) {
                    // nop
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextStyle(child);
    }
}
