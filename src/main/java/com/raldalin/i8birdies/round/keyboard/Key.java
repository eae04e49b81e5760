package com.raldalin.i8birdies.round.keyboard;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * The keys of the betting keypad, in the order the keypad lays them out row by row, three to a
 * row: the digits 1 to 9, then N/A, 0 and delete, then add, subtract and done. A key shows its text,
 * or its drawable when it has no text.
 */
public enum Key {
    KEY_1("1", true),
    KEY_2("2", true),
    KEY_3("3", true),
    KEY_4("4", true),
    KEY_5("5", true),
    KEY_6("6", true),
    KEY_7("7", true),
    KEY_8("8", true),
    KEY_9("9", true),
    KEY_NA(AppUtil.getString(R.string.keypad_na), false),
    KEY_0("0", true),
    KEY_DELETE(R.drawable.keypad_delete),
    KEY_ADD("+", false),
    KEY_SUB("-", false),
    KEY_DONE(AppUtil.getString(R.string.keypad_done), false);

    /** Null for a key drawn with its drawable. */
    public final String text;
    public final int drawableResId;
    /** Digit keys append their text to the input. */
    public final boolean isNumber;

    Key(String text, boolean isNumber) {
        this.text = text;
        this.drawableResId = 0;
        this.isNumber = isNumber;
    }

    Key(int drawableResId) {
        this.text = null;
        this.drawableResId = drawableResId;
        this.isNumber = false;
    }
}
