/*
 * Wraps an EditText and a clear button in a rounded layout; a tap on the button empties the field.
 * Focus and keyboard changes show the button only while the field is focused, holds text and the
 * keyboard is up. A text change shows it whenever there is text. clearDisabled, set by
 * hideClearButton, keeps it hidden on every path. init applies the hint and drawable attributes
 * and registers the keyboard, focus and text listeners, and most other methods pass through to the
 * inner EditText.
 */
package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.google.common.base.Strings;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;
import com.raldalin.i8birdies.util.SoftKeyboardUtil.KeyboardVisibilityListener;

import app.resources.IdRes;
import app.resources.LayoutRes;
import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

/**
 * A view that contains an EditText with a clear button that clears the input text upon click.
 */
public class ClearableEditText extends RoundedRelativeLayout implements EditorField {
  private EditText editText;
  private View clearButton;
  /**
   * Holds the last visibility the keyboard listener reported; updateClearVisibility reads it, so
   * focus alone cannot show the button before the keyboard is reported shown.
   */
  private boolean keyboardShown;
  /**
   * Once true, nothing sets it back, and every path that shows the button checks it.
   */
  private boolean clearDisabled;
  private KeyboardVisibilityListener softKeyboardListener;
  private OnTextChangeListener textChangeListener;
  
  
  public interface OnTextChangeListener {
    void onTextChanged2(CharSequence s);
  }

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }
  
  private void init(Context context, AttributeSet attrs) {
    inflate(context, LayoutRes.clearable_edit_text, this);
    // In the layout editor, only the inflated layout appears and every view field stays null.
    if (isInEditMode()) {
      return;
    }

    clearButton = ViewUtils.findChildView(this, IdRes.clear_button);
    editText = ViewUtils.findChildView(this, IdRes.edit_text);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
      try {
        if (a.hasValue(R.styleable.ClearableEditText_hint)) {
          String hint = a.getString(R.styleable.ClearableEditText_hint);
          editText.setHint(hint);
        }
        
        int four = 0;
        if (a.hasValue(R.styleable.ClearableEditText_drawableStart)) {
          four = a.getResourceId(R.styleable.ClearableEditText_drawableStart, 0);
        }
        int six = 0;
        if (a.hasValue(R.styleable.ClearableEditText_drawableEnd)) {
          six = a.getResourceId(R.styleable.ClearableEditText_drawableEnd, 0);
        }
        // Touches the compound drawables only when a start or end drawable was given, using
        // relative slots so they swap in right-to-left layouts.
        if (four != 0 || six != 0) {
          editText.setCompoundDrawablesRelativeWithIntrinsicBounds(four, 0, six, 0);
        }
        
        if (a.hasValue(R.styleable.ClearableEditText_drawablePadding)) {
          float padding = a.getDimension(R.styleable.ClearableEditText_drawablePadding, 0);
          editText.setCompoundDrawablePadding((int) padding);
        }
      } finally {
        a.recycle();
      }
    }
    // The context is cast to BaseActivity, so this view must be created with such an activity as
    // its context.
    SoftKeyboardUtil.addKeyboardVisibilityListener(
        (BaseActivity) context,
        visible -> {
          editText.setCursorVisible(visible);
          keyboardShown = visible;
          // When the keyboard appears, the button shows only if the field is focused, non-empty
          // and clearing is allowed; when it hides, the button always hides. The outside listener
          // hears only about the keyboard appearing.
          if (visible) {
            if (hasFocus() && !Strings.isNullOrEmpty(editText.getText().toString()) && !clearDisabled) {
              clearButton.setVisibility(View.VISIBLE);
            }
            if (softKeyboardListener != null) {
              softKeyboardListener.onKeyboardVisibilityChanged(visible);
            }
          } else {
            clearButton.setVisibility(View.GONE);
          }
        }
    );

    editText.setOnFocusChangeListener(
        (v, hasFocus) -> {
          // Forwards focus changes of the inner field to any focus listener set on this layout,
          // passing the inner view as v.
          if (getOnFocusChangeListener() != null) {
            getOnFocusChangeListener().onFocusChange(v, hasFocus);
          }
          updateClearVisibility(hasFocus);
        }
    );

    editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the focus and keyboard paths, this ignores focus and keyboard state: any
        // non-empty text shows the button unless clearing is disabled.
        clearButton.setVisibility(
            s.length() > 0 && !clearDisabled ? View.VISIBLE : View.GONE);
        if (textChangeListener != null) {
          textChangeListener.onTextChanged2(s);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });

    // Clearing the Editable fires the watcher above, which hides the button and reports the empty
    // text to textChangeListener.
    clearButton.setOnClickListener(v -> editText.getText().clear());

    // Adds the no-suggestions flag to whatever input type the layout set; a later setInputType
    // replaces it.
    editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
  }
  
  @Override
  public EditText getEditText() {
    return editText;
  }

  public String getText() {
    return ViewUtils.getTrimmedText(editText);
  }

  /**
   * Reports the focus of the inner edit text once it exists.
   */
  @Override
  public boolean hasFocus() {
    // editText is null until init has found it, and it stays null in the layout editor; until then
    // the container's own focus is reported.
    if (editText != null) {
      return editText.hasFocus();
    } else {
      return super.hasFocus();
    }
  }

  @Override
  public void setFocusAndKeyboard(boolean focused, boolean keyboard) {
    if (focused) {
      editText.requestFocus();
      if (keyboard) {
        AppUtil.showKeyboardDelayed(getContext(), editText);
      }
    } else {
      editText.clearFocus();
      if (keyboard) {
        // Hiding the keyboard casts the context to Activity.
        AppUtil.hideKeyboard((Activity) getContext());
      }
    }
  }

  @Override
  public void setFocusWithKeyboard(boolean focus, boolean affectKeyboard) {
    setFocusAndKeyboard(focus, affectKeyboard);
  }

  public void addTextWatcher(TextWatcher watcher) {
    editText.addTextChangedListener(watcher);
  }

  public void addTextChangedListener(TextWatcher watcher) {
    addTextWatcher(watcher);
  }

  /** The clear button stays hidden from now on. */
  public void hideClearButton() {
    clearDisabled = true;
    clearButton.setVisibility(View.GONE);
  }

  /**
   * Called on each focus change of the inner field. For example, when the field is focused with
   * text but the keyboard has not been reported shown, the button stays hidden.
   */
  public void updateClearVisibility(boolean focused) {
    if (keyboardShown && focused && !Strings.isNullOrEmpty(editText.getText().toString())
        && !clearDisabled) {
      clearButton.setVisibility(View.VISIBLE);
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    super.setBackgroundColor(color);
    // Also colours the clear button's area, so it matches the container.
    findViewById(IdRes.clear_area).setBackgroundColor(color);
  }

  public void setFocused(boolean focused) {
    setFocusAndKeyboard(focused, true);
  }

  @Override
  public void setGravity(int gravity) {
    super.setGravity(gravity);
    editText.setGravity(gravity);
  }

  /**
   * Sets the hint text. In case there is a pre-filled text, the hint will not be visible.
   */
  public void setHint(int resid) {
    editText.setHint(resid);
  }

  public void setImeOptions(int imeOptions) {
    editText.setImeOptions(imeOptions);
  }

  public void setInputType(int type) {
    editText.setInputType(type);
  }

  public void setMaxLen(int maxLen) {
    // Replaces every input filter on the field with a single length cap.
    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
  }

  public void setOnSoftKeyboardShow(KeyboardVisibilityListener keyboardListener) {
    // Called only when the keyboard appears; see the visibility listener in init.
    this.softKeyboardListener = keyboardListener;
  }

  public void setSelection(int index) {
    editText.setSelection(index);
  }

  public void setText(String text) {
    editText.setText(text);
  }

  public void setTextChangeListener(OnTextChangeListener textChangeListener) {
    this.textChangeListener = textChangeListener;
  }
}
