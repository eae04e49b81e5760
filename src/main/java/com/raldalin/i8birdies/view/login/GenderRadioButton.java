/*
 * A checkable row made of a label and a gender icon, both inflated from a layout, whose checked
 * state picks the icon drawable and the label colour. A click calls toggle, which only ever checks
 * the button. When the button belongs to a GenderRadioGroup, checking it tells the group, and the
 * group unchecks the button checked before. In the layout editor no child views are looked up,
 * setChecked does nothing and isChecked reports true.
 */
package com.raldalin.i8birdies.view.login;

import android.view.View;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;

public class GenderRadioButton extends LinearLayout implements Checkable {
	/**
	 * Read once, when the class is loaded, from the application instance rather than from the
	 * constructor's context; the default colours below come from it.
	 */
	private static final Resources resources = MyApplication.getInstance().getResources();

	private TextView label;
	private ImageView genderIcon;
	private GenderRadioGroup radioGroup;
	private boolean checked;
	
	/**
	 * Both colours can be replaced later through setColorSelected and setColorNormal, which
	 * re-apply the colour for the current state.
	 */
	private int colorSelected = resources.getColor(R.color.green);
	private int colorNormal = resources.getColor(R.color.gray_text);
	
	public GenderRadioButton(Context context) {
		super(context);
		init(context, null);
	}
	
	public GenderRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// Inflating with this as the root attaches the layout's views as children, so the lookups
		// below find them.
		inflate(context, R.layout.view_gender_radio_button, this);
		if (!isInEditMode()) {
			label = (TextView)findViewById(R.id.gender_radio_label);
			genderIcon = (ImageView)findViewById(R.id.gender_radio_icon);
			
			// Without attributes (the code-only constructor) the button starts unchecked and keeps
			// the icon and colour that the layout gives it.
			if (attrs != null) {
				String androidns = "http://schemas.android.com/apk/res/android";
				String styleName = "text";
				// A value of 0 means android:text is absent or not a resource reference, and the
				// label then keeps its layout text.
				int resource = attrs.getAttributeResourceValue(androidns, styleName, 0);
				if (resource != 0) {
					label.setText(resource);
				}
				checked = attrs.getAttributeBooleanValue(androidns, "checked", false);
				genderIcon.setImageResource(checked ?
						R.drawable.icon_gender_selected : R.drawable.icon_gender_unselected);
				label.setTextColor(checked ? colorSelected : colorNormal);
			}
			
			setOnClickListener(new RadioClickListener(this));
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		if (!isInEditMode()) {
			this.checked = checked;
			
			genderIcon.setImageResource(checked ?
					R.drawable.icon_gender_selected : R.drawable.icon_gender_unselected);
			label.setTextColor(checked ? colorSelected : colorNormal);
			
			// Update the radio group
			if (radioGroup != null) {
				// Only checking notifies the group. The group unchecks the old button by calling
				// setChecked(false), which must not call back into the group.
				if (checked) {
					radioGroup.setChecked(this);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		// Reporting true in edit mode makes a group preview treat every button as checked.
		return isInEditMode() ? true : checked;
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		// Toggling an already checked button does nothing, so a second click cannot clear a radio
		// choice.
		if (!isChecked()) {
			setChecked(true);
		}
	}
	
	/**
	 * Package-private; GenderRadioGroup.addView calls it for each button added to it.
	 */
	void setRadioGroup(GenderRadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public void setText(int resId) {
		label.setText(resId);
	}

	public void setText(String text) {
		label.setText(text);
	}
	
	public void setText(SpannableString text) {
		label.setText(text);
	}
	
	public void setColorSelected(int color) {
		colorSelected = color;
		label.setTextColor(checked ? colorSelected : colorNormal);
		invalidate();
	}
	
	public void setColorNormal(int color) {
		colorNormal = color;
		label.setTextColor(checked ? colorSelected : colorNormal);
		invalidate();
	}

	/** A click checks the button, as a radio button does. */
	static class RadioClickListener implements View.OnClickListener {
		private final GenderRadioButton button;

		RadioClickListener(GenderRadioButton button) {
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			button.toggle();
		}
	}
}
