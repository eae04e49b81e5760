package com.raldalin.i8birdies.view;

/**
 * Told when a switch is turned on or off; a slide button's listener in its own right.
 */
public interface CheckedStateChangeListener extends SlideButton.OnCheckedStateChangeListener {

    void onCheckedChanged(boolean isChecked);

    @Override
    default void onCheckedStateChanged(boolean checked) {
        onCheckedChanged(checked);
    }
}
