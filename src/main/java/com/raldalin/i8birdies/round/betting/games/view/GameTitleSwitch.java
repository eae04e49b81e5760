/*
 * Title row with an optional hint and a SlideButton switch, whose title text and boldness can come
 * from the GameTitleSwitch XML attributes. Setters forward text, hint styling and the check
 * listener to the inflated child views.
 */
package com.raldalin.i8birdies.round.betting.games.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.SlideButton;

import app.util.ViewUtils;

public class GameTitleSwitch extends RelativeLayout {

	private TextView titleView;
	private TextView hintView;
	private SlideButton switchButton;

	public GameTitleSwitch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(final Context context, final AttributeSet attrs) {
		inflate(context, LayoutIds.game_title_switch, this);
		// In the layout editor init stops after inflating, so the view fields stay unset and the
		// attributes are not read.
		if (isInEditMode()) {
			return;
		}
		titleView = (TextView) findViewById(ViewIds.switch_title);
		hintView = (TextView) findViewById(ViewIds.switch_hint);
		switchButton = (SlideButton) findViewById(ViewIds.switch_button);

		// titleBold defaults to false; a missing title attribute yields null text. The TypedArray
		// is recycled once both are read.
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, 
					R.styleable.GameTitleSwitch);
			final boolean titleViewBold = a.getBoolean(
					R.styleable.GameTitleSwitch_titleBold, false);
			setTitleViewBold(titleViewBold);
			final String title = a.getString(R.styleable.GameTitleSwitch_title);
			titleView.setText(title);
			a.recycle();
		}
	}

	public void setBottomLineWidthMatchParent(final boolean matchParent) {
		final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		param.leftMargin = matchParent ? 0 : ViewUtils.dpToPx(getContext(), 15.0f);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(ViewIds.switch_bottom_line).setLayoutParams(param);
	}

	public void setChecked(final boolean checked) {
		switchButton.setChecked(checked);
	}

	public void setHintColor(final int color) {
		hintView.setTextColor(color);
	}

	public void setHintResId(final int resId) {
		hintView.setText(resId);
		// Setting a hint also makes the hint view visible.
		hintView.setVisibility(View.VISIBLE);
	}

	public void setHintTextSize(final int textSizeInPixel) {
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixel);
	}

	public void setOnCheckedStateChangeListener(final SlideButton.OnCheckedStateChangeListener listener) {
		switchButton.setOnCheckedStateChangeListener(listener);
	}

	public void setTitleResId(final int resId) {
		titleView.setText(resId);
	}
	
	public void setTitleViewBold(boolean bold){
		// Uses fake bold on the paint instead of changing the typeface.
		titleView.getPaint().setFakeBoldText(bold); 
	}
}
