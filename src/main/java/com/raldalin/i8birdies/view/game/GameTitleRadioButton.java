package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.util.AttributeSet;

import com.raldalin.i8birdies.view.RadioButton;

/**
 * One option row of a GameTitleRadioGroup (the cell_checkable_text cell): its title, with the
 * option's descriptor on a second line.
 */
public class GameTitleRadioButton extends RadioButton {

    public GameTitleRadioButton(Context context) {
        super(context);
    }

    public GameTitleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
