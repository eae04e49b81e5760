/*
 * Builds an empty-state view in code only: it inflates button_empty_view into itself, fills the
 * title and button text from the given string resource ids, and attaches the listener to the
 * button text view.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class ButtonEmptyView extends LinearLayout {

    public ButtonEmptyView(Context context, int titleResId, int buttonTextResId, View.OnClickListener buttonListener) {
        super(context);
        inflate(context, R.layout.button_empty_view, this);
        
        // Set the title text.
        TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(titleResId);
        
        // Set the button text and on-click event.
        TextView buttonTextView = (TextView)findViewById(R.id.button_text);
        buttonTextView.setText(buttonTextResId);
        buttonTextView.setOnClickListener(buttonListener);
    }
    
}
