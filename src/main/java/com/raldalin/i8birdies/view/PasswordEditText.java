package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A clearable edit text for a password: the input is masked, the text is read untrimmed, and an
 * error is shown on the inner field.
 */
public class PasswordEditText extends ClearableEditText {

  public PasswordEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      setPasswordInput(true, true);
    }
  }

  /** The password as typed; spaces are part of a password, so nothing is trimmed. */
  public String getPassword() {
    return getEditText().getText().toString();
  }

  /** Returns the password, and empties the field afterwards when {@code clear} is set. */
  public String readPassword(boolean clear) {
    String password = getPassword();
    if (clear) {
      getEditText().getText().clear();
    }
    return password;
  }

  public void setPasswordChangeListener(OnTextChangeListener listener) {
    setTextChangeListener(listener);
  }

  /**
   * Makes the field a password field ({@code password}) or a plain text one; a password field
   * masks its characters when {@code masked} is set.
   */
  public void setPasswordInput(boolean password, boolean masked) {
    EditText editText = getEditText();
    int variation = 0;
    if (password) {
      variation = masked ? InputType.TYPE_TEXT_VARIATION_PASSWORD
          : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }
    editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
    // A password input type switches to a monospace font; the field keeps the sans serif one.
    editText.setTypeface(Typeface.SANS_SERIF);
    editText.setSelection(editText.getText().length());
  }

  /** The same as {@link #setPasswordInput(boolean, boolean)}. */
  public void setPasswordToggle(boolean password, boolean masked) {
    setPasswordInput(password, masked);
  }

  public void setFocusWithKeyboard(boolean focused, boolean keyboard) {
    setFocusAndKeyboard(focused, keyboard);
  }

  public CharSequence getError() {
    return getEditText().getError();
  }

  public void setError(CharSequence error) {
    getEditText().setError(error);
  }

  public void setError(int errorId) {
    setError(getContext().getString(errorId));
  }
}
