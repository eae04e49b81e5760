/*
 * A title row with a check flag and a bottom line. The row's selected state is kept on the flag
 * view, not on the row itself.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

public class GameTitleCheckBox extends RelativeLayout {

	TextView checkView; 
	TextView titleTextView;

	public GameTitleCheckBox(Context context) {
		super(context);
		initView(context);
	}

	public GameTitleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GameTitleCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.game_setting_title_check_box, this);

		// In the layout editor the fields stay null, so the setters cannot be used there.
		if(!isInEditMode()) {
			checkView = (TextView)findViewById(R.id.checked_flag);
			titleTextView = (TextView)findViewById(R.id.title_text);
		}
	}

	public void setTitleString(final String text) {
		titleTextView.setText(text);
	}
	
	public void setTitleResId(int resId) {
		titleTextView.setText(resId);
	}
	
	public void setTitleTextSize(int size) {
		// The size is taken in raw pixels, not sp.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Super is not called, so only the flag's state changes and the row's own selected state stays
	 * as it was.
	 */
	@Override
	public void setSelected(boolean checked) {
		checkView.setSelected(checked);
	}

	@Override
	public boolean isSelected() {
		return checkView.isSelected();
	}

	public void setBottomLineWidthMatchParent(final boolean match) {
		// The line is 1px high. With match it spans the full width; without it, it is inset 15dp
		// from the left. It is pinned to the bottom and replaces any earlier params.
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = match ? 0 : ViewHelper.dpToPx(getContext(), 15);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		final View lineView = findViewById(R.id.bottom_line);
		lineView.setLayoutParams(params);
	}
}
