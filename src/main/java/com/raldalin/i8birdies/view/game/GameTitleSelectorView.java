/*
 * A clickable row shows a title, an optional hint, and an integer value with an optional singular
 * or plural unit. setRange or setRangeAndUnit sets the allowed values and builds one picker label
 * per value. A click inflates a scroll picker, preselects the index of the current value, and
 * opens a dialog. On confirm, ValuePickerListener reads the picked index, writes range[index] back
 * through setValue and passes it to the OnValueSelectedListener. The view and its nested listener
 * share range, value and valueListener, so a range must be set before the first click.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.ScrollButton;

public class GameTitleSelectorView extends RelativeLayout implements View.OnClickListener {
    
    private TextView valueView;
    private TextView titleView;
    private TextView unitView;
    private TextView hintView;
    
    /**
     * Cast from the constructing Context, so the view must be built with a BaseActivity;
     * buildDisplayedValues and onClick use it.
     */
    private BaseActivity activity;
    
    OnValueSelectedListener valueListener;
    
    /**
     * Allowed values in picker order; the picker's index points into this array, and
     * displayedValues holds one label per entry at the same index.
     */
    int[] range;
    private String[] displayedValues;
    
    private int value;
    /**
     * Zero means no unit string; setValue and buildDisplayedValues check for zero before using
     * these ids.
     */
    private int unitResId = 0;
    private int unitPluralResId = 0;
    private int dialogTitleResId = 0;
    
    public GameTitleSelectorView(Context context) {
        super(context);
        init(context);
    }
    
    public GameTitleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public GameTitleSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        inflate(context, R.layout.view_game_title_selector, this);
        // In the layout editor the cast and lookups are skipped, so every view field stays null
        // there.
        if(!isInEditMode()) {
            activity = (BaseActivity) context;
            
            titleView = (TextView) super.findViewById(R.id.selector_title_view);
            hintView = (TextView) super.findViewById(R.id.selector_hint_view);
            valueView = (TextView) super.findViewById(R.id.selector_view_value);
            unitView = (TextView) super.findViewById(R.id.selector_view_unit);
            
            // The whole row is the click target that opens the picker dialog.
            setOnClickListener(this);
            
        }
    }
    
    public void setOnValueSelectedListener(OnValueSelectedListener valueListener) {
        this.valueListener = valueListener;
    }
    
    /**
     * Calling this alone after setRangeAndUnit keeps the earlier unit ids, and the labels are
     * rebuilt with them.
     */
    public void setRange(int[] range) {
        this.range = range;
        displayedValues = buildDisplayedValues();
    }
    
    /**
     * Units are stored before setRange because setRange builds the labels at once from the unit
     * ids; in the reverse order the labels would have no units.
     */
    public void setRangeAndUnit(int[] range, int unitRes, int unitPluralRes) {
        this.unitResId = unitRes;
        this.unitPluralResId = unitPluralRes;
        setRange(range);
    }
    
    public void setDialogTitleResId(int dialogTitleResId) {
        this.dialogTitleResId = dialogTitleResId;
    }
    
    public void setTitleResId(int resId) {
        titleView.setText(resId);
    }
    
    public void setTitleCharSequence(CharSequence cs) {
        titleView.setText(cs);
    }
    
    public void setHintResId(int resId) {
        hintView.setText(resId);
        hintView.setVisibility(View.VISIBLE);
    }

    public void setHintTextSize(int textSize) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    
    /**
     * A value of 1 takes the singular unit and any other value, 0 included, takes the plural; with
     * both set, 3 shows "3" and the plural text. If the matching unit id is 0, the unit view is
     * left as it was.
     */
    public void setValue(int value) {
        this.value = value;
        valueView.setText(value + "");
        if(value == 1 && unitResId != 0) {
            unitView.setText(unitResId);
            unitView.setVisibility(View.VISIBLE);
        } else if(value != 1 && unitPluralResId != 0){
            unitView.setText(unitPluralResId);
            unitView.setVisibility(View.VISIBLE);
        } 
    }
    
    /**
     * Changes only the text; the int value that preselects the picker stays as it was.
     */
    public void setValue(String value) {
        valueView.setText(value);
    }
    
    public final TextView getTitleView(){
        return titleView;
    }
    
    public void setBottomLineWidthMatchParent(boolean flag){
        // A one-pixel line along the bottom; false indents its left edge by 15dp.
        RelativeLayout.LayoutParams rlp = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        rlp.leftMargin = flag ? 0 : ViewHelper.dipToPx(getContext(), 15);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View bottomLine = findViewById(R.id.selector_bottom_line);
        bottomLine.setLayoutParams(rlp);
    }
    
    @Override
    public void onClick(View v) {
        // A new picker layout is inflated on each click, so no picker state is carried between
        // openings.
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.scroll_button, (ViewGroup) findViewById(R.id.scroll_button_container));
        ScrollButton scrollButton = (ScrollButton) layout.findViewById(R.id.scroll_button_container);
        scrollButton.setDisplayedValues(displayedValues);
        // Passes -1 when the current value is not in range.
        scrollButton.setValue(getIndexFromCurrentValue());
        DialogUtil.showCustomViewDialog(activity, dialogTitleResId, layout, new ValuePickerListener(this, scrollButton));
        
    }
    
    /**
     * Linear search that stops at the first match, so duplicates resolve to the earliest index;
     * for range {9, 18}, value 18 gives 1 and value 0 gives -1.
     */
    private int getIndexFromCurrentValue() {
        int index = -1;
        for(int i = 0; i < range.length; i++) {
            if(value == range[i]) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * With range {1, 2} and both units set, the labels are "1 " plus the singular text and "2 "
     * plus the plural text.
     */
    private String[] buildDisplayedValues() {
        String[] displayedValues = new String[range.length];
        if(this.unitResId != 0) {
            String unitText = activity.getString(this.unitResId);
            // Read whenever a singular unit is set, so a nonzero unitResId needs a valid
            // unitPluralResId as well.
            String unitTextPlural = activity.getString(this.unitPluralResId);
            for(int i = 0; i < range.length; i++) {
                int value = range[i];
                if(value == 1 && this.unitResId != 0) {
                    displayedValues[i] = value + " " + unitText;
                } else if(value != 1 && unitPluralResId != 0){
                    displayedValues[i] = value + " " + unitTextPlural;
                } else {
                    displayedValues[i] = value + "";
                }
                
                
            }
        } else {
            for(int i = 0; i < range.length; i++) {
                displayedValues[i] = range[i] + " ";
            }
        }
        return displayedValues;
    }
    
    public void setValueTextColor(int color, Typeface tf) {
        valueView.setTextColor(color);
        valueView.setTypeface(tf);
    }
    
    /**
     * Hides the pencil, pins the value to the right edge with a 10dp margin, centred vertically,
     * and turns clicks off so the picker cannot open.
     */
    public void setReadOnly() {
        View ivEdit = findViewById(R.id.selector_view_pencil);
        ivEdit.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ViewHelper.dipToPx(getContext(), 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        valueView.setLayoutParams(params);
        this.setClickable(false);
    }
    

    /** Told the value picked in the dialog. */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    /** The dialog's confirm: the picked index becomes the value, and the listener hears it. */
    static class ValuePickerListener implements app.dialog2.MessageWithContentDialog.ViewClickListener {
        private final GameTitleSelectorView view;
        private final ScrollButton scrollButton;

        ValuePickerListener(GameTitleSelectorView view, ScrollButton scrollButton) {
            this.view = view;
            this.scrollButton = scrollButton;
        }

        @Override
        public void onViewClicked(View v) {
            // The picker gives an index into range; a listener must be set before the row is
            // clicked.
            int index = scrollButton.getIndex();
            // setValue updates the value text and unit before the listener is told.
            view.setValue(view.range[index]);
            scrollButton.setValue(index);
            view.valueListener.onValueSelected(view.range[index]);
        }
    }
}
