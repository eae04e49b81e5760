/*
 * A settings row shows a title, an optional hint and a SlideButton switch. Checked state and
 * listeners pass straight through to the SlideButton, and the row keeps no state of its own. The
 * title's bold flag and text can come from XML attributes read once in init.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.CheckedStateChangeListener;
import com.raldalin.i8birdies.view.SlideButton;

public class GameTitleSwitch extends RelativeLayout {
    
    private TextView titleView;
    private TextView hintView;
    
    private SlideButton switchButton;
    
    public GameTitleSwitch(Context context) {
        super(context);
        init(context, null);
    }
    
    public GameTitleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public GameTitleSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_game_title_switch, this);
        // In the layout editor nothing is looked up, so every view field stays null there.
        if(!isInEditMode()) {
            titleView = (TextView) super.findViewById(R.id.switch_title_view);
            hintView = (TextView) super.findViewById(R.id.switch_hint_view);
            switchButton = (SlideButton) super.findViewById(R.id.switch_button);
            // Views built in code pass null attributes and skip this block, leaving the title
            // empty until a setter fills it.
            if(attrs != null) {
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameTitleSwitch);
                // Attributes are read by position in the GameTitleSwitch styleable: index 0 is the
                // bold flag, default false, and index 1 is the title text. Reordering the declared
                // attributes would swap what is read.
                boolean isBold = array.getBoolean(0, false);
                setTitleViewBold(isBold);
                String titleString = array.getString(1);
                titleView.setText(titleString);
                // Recycled once both values are read, since the TypedArray is not used again.
                array.recycle();
            }
        } 
    }
    
    /**
     * Both overloads hand their listener to the same SlideButton setter; they differ only in the
     * listener type they accept.
     */
    public void setOnCheckedStateChangeListener(CheckedStateChangeListener listener) {
        switchButton.setOnCheckedStateChangeListener(listener);
    }

    /** Hears the switch being turned on or off. */
    public interface OnCheckedStateChangeListener extends SlideButton.OnCheckedStateChangeListener {
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        switchButton.setOnCheckedStateChangeListener(listener);
    }
    
    public void setBottomLineWidthMatchParent(boolean flag) {
        RelativeLayout.LayoutParams rlp = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        rlp.leftMargin = flag ? 0 : ViewHelper.dipToPx(getContext(), 15);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View bottomLine = findViewById(R.id.switch_bottom_line);
        bottomLine.setLayoutParams(rlp);
    }
    
    public void setTitleResId(int resId) {
        titleView.setText(resId);
    }
    
    public void setTitleViewBold(boolean bold) {
    	// Fake bold thickens the drawn strokes through the paint, so the typeface is left
    	// unchanged.
    	titleView.getPaint().setFakeBoldText(bold);
    }
    
    public void setHintResId(int resId) {
        hintView.setText(resId);
        hintView.setVisibility(View.VISIBLE);
    }
    
    /**
     * GONE also frees the hint's space; setHintResId makes the hint visible again.
     */
    public void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHintColor(int color) {
        hintView.setTextColor(color);
    }
    
    /**
     * The size is taken in pixels, not scaled sp.
     */
    public void setHintTextSize(int textSize) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }
    
    public boolean isChecked() {
        return switchButton.isChecked();
    }
}
