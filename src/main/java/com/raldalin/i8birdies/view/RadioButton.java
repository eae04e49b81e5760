/*
 * A plain AppCompat radio button; RadioGroup wires clicks only onto children of this type,
 * checking the tapped one and unchecking its siblings.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A button of the app's RadioGroup.
 */
public class RadioButton extends AppCompatRadioButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
