package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.R;

/**
 * List footer under a tee time of the vendor that offers its own emails: a check box to receive them,
 * unchecked at first.
 */
public class GolfNowFooterView extends LinearLayout {

    private final CheckBox checkBox;

    public GolfNowFooterView(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.receive_vendor_emails);
        addView(checkBox);
    }

    public boolean getCheckState() {
        return checkBox.isChecked();
    }
}
