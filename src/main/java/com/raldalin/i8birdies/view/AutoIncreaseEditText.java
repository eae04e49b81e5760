/*
 * Wraps an inflated EditText and a counter TextView in a rounded layout; the counter shows how
 * many characters are left. init inflates the layout, reads the minHeight attribute (50 dp by
 * default) and applies it to the input. setHintAndLimit then attaches a length cap and a watcher
 * that refreshes the counter and forwards the trimmed text. The remaining setters pass straight
 * through to the inner EditText.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MaxLengthTextWatcher;

import com.raldalin.i8birdies.payment.view.SimpleTextWatcher;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

public class AutoIncreaseEditText extends RoundedLinearLayout {
  private int minHeight;
  private EditText editText;
  private TextView countView;

  /**
   * Receives the trimmed text after each change, through the watcher added in setHintAndLimit.
   */
  public interface OnTextChangeListener {
    public void onTextChanged(String text);
  }

  public AutoIncreaseEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public String getText() {
    return ViewUtils.getTrimmedText(editText);
  }

  protected void init(Context context, AttributeSet attrs, int defStyle) {
    // Inflates into this layout itself, so the two ids looked up below must exist in that layout.
    View.inflate(context, LayoutRes.auto_increase_edit_text, this);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoIncreaseEditText);
    minHeight = (int) a.getDimension(
        R.styleable.AutoIncreaseEditText_minHeight, AppUtil.dpToPx(50));
    a.recycle();

    editText = (EditText) findViewById(IdRes.auto_increase_input);
    countView = (TextView) findViewById(IdRes.count);
    // Calls this class's setMinHeight, so the height goes to the inner EditText rather than to
    // this container.
    setMinHeight(minHeight);
  }

  /** Lets the user type in the box, or not. */
  public void setInputEnabled(boolean enabled) {
    // Turning focusability off with the enabled flag keeps the disabled field from taking focus by
    // touch or by navigation.
    editText.setEnabled(enabled);
    editText.setFocusable(enabled);
    editText.setFocusableInTouchMode(enabled);
  }

  public void setFocused(boolean isFocused) {
    if (isFocused) {
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
    } else {
      editText.clearFocus();
    }
  }

  /**
   * Each call adds two more watchers and never removes earlier ones, so calling it twice leaves
   * both sets of watchers active.
   */
  public void setHintAndLimit(
      String hint,
      final int maxLength,
      final OnTextChangeListener textChangeListener) {
    editText.setHint(hint);
    countView.setText(AppUtil.getFormattedString(StringRes.max_letter, maxLength));
    editText.addTextChangedListener(new MaxLengthTextWatcher(maxLength, editText));

    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // An empty field shows the formatted limit string again instead of a bare number.
        if (s.length() == 0) {
          countView.setText(AppUtil.getFormattedString(StringRes.max_letter, maxLength));
        } else {
          int remain = maxLength - s.length();
          // Clamped at zero. For example, maxLength 140 with 12 characters shows 128, and any
          // length at or over the limit shows 0.
          remain = Math.max(0, remain);
          countView.setText(String.valueOf(remain));
        }

        if (textChangeListener != null) {
          // The listener gets trimmed text, while the counter above counts the untrimmed length,
          // including spaces.
          textChangeListener.onTextChanged(s.toString().trim());
        }
      }
    });
  }

  public void setHint(int resId) {
    editText.setHint(resId);
  }

  /**
   * Sizes the inner EditText, not this layout.
   */
  public void setMinHeight(int minHeight) {
    editText.setMinHeight(minHeight);
  }

  public void setSelection(int index) {
    editText.setSelection(index);
  }

  public void setText(String text) {
    editText.setText(text);
  }
}
