/*
 * A horizontal LinearLayout that keeps track of at most one checked GenderRadioButton. Each button
 * is linked to the group as it is added. When a button is checked, setChecked unchecks the button
 * checked before it, tells the listener the new button's id when the checked button has changed,
 * and stores the new button.
 */
package com.raldalin.i8birdies.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GenderRadioGroup extends LinearLayout {
    // holds the checked button
    private GenderRadioButton checkedButton;
    
    private OnCheckChangedListener listener;
    
    public GenderRadioGroup(Context context) {
        super(context);
        init(context);
    }

    public GenderRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
	}

    @Override 
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads, including those used during inflation, pass through this
        // three-argument form, so every child is seen here.
        if (child instanceof GenderRadioButton) {
            final GenderRadioButton button = (GenderRadioButton)child;
            // A button checked through its android:checked attribute becomes the group's choice
            // before it is linked, so the group hears no call back from it here.
            if (button.isChecked()) {
                setChecked(button);
            }

            button.setRadioGroup(this);
        }

        super.addView(child, index, params);
    }

    public void setChecked(GenderRadioButton button) {
		// Re-checking the current button leaves it checked; only a different, older button is
		// cleared.
		if (checkedButton != null && checkedButton != button) {
			checkedButton.setChecked(false);
		}
		// The listener fires only when the checked button changes. For example, with A checked,
		// checking B reports B's id, and checking A again reports nothing.
		if ((checkedButton == null || (checkedButton != null && checkedButton != button))
					&& listener != null) {
			listener.onCheckChanged(button.getId());
		}

		checkedButton = button;
	}
    
    public int getCheckedRadioButtonId() {
        // Returns 0 while no button has been checked.
        return checkedButton != null ? checkedButton.getId() : 0;
    }
    
    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
    	this.listener = listener;
    }

    /** Told the id of the button newly checked. */
    public interface OnCheckChangedListener {
        void onCheckChanged(int buttonId);
    }
}
