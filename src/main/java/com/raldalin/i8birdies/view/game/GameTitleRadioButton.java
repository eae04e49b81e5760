package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.util.AttributeSet;

import com.raldalin.i8birdies.view.RadioButton;

/**
 * One option of a {@link GameTitleRadioGroup}: the radio button the group hands to its
 * check-change listener together with the option's index.
 */
public class GameTitleRadioButton extends RadioButton {

	public GameTitleRadioButton(Context context) {
		super(context);
	}

	public GameTitleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
