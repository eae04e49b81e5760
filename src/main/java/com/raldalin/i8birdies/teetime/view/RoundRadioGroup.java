/*
 * Builds a row of radio buttons from a list of labels. One label gets a single-button background;
 * otherwise the buttons get first, middle and last backgrounds so the group reads as one rounded
 * bar. Every button loses its radio circle and gets centered 17 dip text with a color state list,
 * and the first button starts checked and bold. Callers hear check changes through
 * setOnCheckedChangeOverListener.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.selvoza.framework.ColorIds;
import com.raldalin.i8birdies.R;

import java.util.List;

import app.util.ViewUtils;

import widget.RadioGroupListener;

public class RoundRadioGroup extends RadioGroup {
    private Context context;
    public RoundRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void styleButton(RadioButton rb, int background, String text) {
        rb.setBackgroundResource(background);
        rb.setGravity(Gravity.CENTER);
        rb.setTextColor(ContextCompat.getColorStateList(getContext(), ColorIds.radio_text));
        setButtonDrawable(rb);
        rb.setText(text);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    }

    private void setButtonDrawable(RadioButton rb) {
        // Resource 0 removes the button drawable, leaving only the background and text.
        rb.setButtonDrawable(0);
    }

    /**
     * All buttons share one LayoutParams of width by 32 dp. The list must not be empty, since
     * get(0) throws on an empty list.
     */
    public void populate(List<String> list, int width) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewUtils.dpToPx(context, width), ViewUtils.dpToPx(context, 32));
        // Buttons are appended, so calling populate again adds to the earlier ones rather than
        // replacing them.
        if (list.size() == 1) {
            RadioButton rb = new RadioButton(context);
            styleButton(rb, R.drawable.radio_single, list.get(0));
            addView(rb, params);
            rb.setChecked(true);
            rb.getPaint().setFakeBoldText(true);
            return;
        }
        RadioButton rb = new RadioButton(context);
        styleButton(rb, R.drawable.radio_first, list.get(0));
        addView(rb, params);
        rb.setChecked(true);
        // Bold is applied only at creation; nothing here moves it when another button is checked.
        rb.getPaint().setFakeBoldText(true);

        // Middle buttons cover indices 1 through size-2. Example: three labels give first, one
        // middle (index 1) and last; with two labels the loop does not run.
        for (int i = 1; i < list.size() - 1; i++) {
            rb = new RadioButton(context);
            styleButton(rb, R.drawable.radio_middle, list.get(i));
            addView(rb, params);
        }

        rb = new RadioButton(context);
        styleButton(rb, R.drawable.radio_last, list.get(list.size() - 1));
        addView(rb, params);
    }

    public void setData(List<String> data) {
        // Uses a fixed width of 40 dp per button.
        populate(data, 40);
    }

    /** The listener hears the position of the checked button (see RadioGroupListener). */
    public void setOnCheckedChangeOverListener(RadioGroupListener.OnCheckedChangeOverListener listener) {
        setOnCheckedChangeListener(listener == null ? null : new RadioGroupListener(listener));
    }
}
