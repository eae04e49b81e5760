/*
 * A titled password field with an eye button that switches between masked and plain text. A click
 * on the eye container flips passwordVisible through setPasswordVisible, and the eye icon's
 * selected state then mirrors the new value. When the field loses focus while the text is shown,
 * it is masked again. Both listeners read and write the package-private passwordVisible and
 * eyeIcon fields of the view they hold.
 */
package com.raldalin.i8birdies.view.login;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

/**
 * A titled password edit text with an eye icon.
 */
public class ImagePasswordEditTextWithEye extends LinearLayout {

	private EditText passwordField;
	private TextView title;
	View eyeIcon;
	ViewGroup eyeContainer;
	

	/**
	 * Must always match the input type last given to the field, because the eye click flips this
	 * value rather than reading the field.
	 */
	boolean passwordVisible = false;


	/** Lets the listeners of this package change the password visibility. */
	static void applyPasswordVisible(ImagePasswordEditTextWithEye view, boolean visible) {
		view.setPasswordVisible(visible);
	}


	public ImagePasswordEditTextWithEye(Context context) {
		super(context);
		init(context);
	}


	public ImagePasswordEditTextWithEye(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	private void init(Context context) {
		inflate(context, R.layout.view_image_password_edittext_with_eye, this);

		title = (TextView)ViewHelper.findView(this, R.id.image_password_edittext_title);
		passwordField = (EditText)ViewHelper.findView(this, R.id.image_password_edittext);
		eyeIcon = ViewHelper.findView(this, R.id.eye_icon);
		eyeContainer = (ViewGroup)ViewHelper.findView(this, R.id.eye_icon_container);

		// The whole container takes the click, not only the icon inside it.
		eyeContainer.setOnClickListener(new EyeClickListener(this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

		// Starts masked, so a new field never shows its text.
		setPasswordVisible(false);
	}


	
	private void setPasswordVisible(boolean visible) {
		passwordVisible = visible;
		
		// The text class is combined with one password variation; the visible-password variation
		// shows the characters as typed.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT |
				(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				 : InputType.TYPE_TEXT_VARIATION_PASSWORD)
				);
		// Changing the input type can change the field's typeface, so the same typeface is set
		// again in both states.
		passwordField.setTypeface(Typeface.SANS_SERIF);
		// Puts the cursor back at the end of the text after the input type changes.
		passwordField.setSelection(passwordField.getText().length());
	}


	public void hideTitle(){
		title.setVisibility(View.GONE);
	}
	
	
	public String getPassword(){
		return ViewHelper.getText(passwordField);
	}


	public void setTitle(int title_id){
		title.setText(title_id);
	}
	
	
	public void setHint(int hint_id){
		passwordField.setHint(hint_id);
	}
	
	
	public void getFocus(){
		passwordField.requestFocus();
	}

	/** The eye shows or masks the password. */
	static class EyeClickListener implements View.OnClickListener {
		private final ImagePasswordEditTextWithEye view;

		EyeClickListener(ImagePasswordEditTextWithEye view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// The state is flipped first, so the icon below reads the new value.
			applyPasswordVisible(view, !view.passwordVisible);
			view.eyeIcon.setSelected(view.passwordVisible);
		}
	}

	/** Leaving the field masks the password again. */
	static class PasswordFocusListener implements View.OnFocusChangeListener {
		private final ImagePasswordEditTextWithEye view;

		PasswordFocusListener(ImagePasswordEditTextWithEye view) {
			this.view = view;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only masks the text again when it is shown, so gaining focus or leaving an already
			// masked field changes nothing.
			if (!hasFocus && view.passwordVisible) {
				applyPasswordVisible(view, false);
				view.eyeIcon.setSelected(false);
			}
		}
	}
}
