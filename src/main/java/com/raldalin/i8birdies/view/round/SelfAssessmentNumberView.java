/*
 * One tappable, square number cell. It toggles between checked and unchecked, restyles itself, and
 * reports the number and its new state to a listener.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class SelfAssessmentNumberView extends TextView implements View.OnClickListener{

  private int number;
  private boolean checked;
  private Resources resources;
  private OnValueCheckStateChangedListener listener;
  private int maxNumber;

  public SelfAssessmentNumberView(Context context) {
    super(context);
    initView(context);
  }

  public SelfAssessmentNumberView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SelfAssessmentNumberView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context){
    if (!isInEditMode()){
      resources = context.getResources();
      this.setTextColor(resources.getColor(2130838025));
      this.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
      this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeMedium));
      this.setBackgroundResource(2130837876);
      int width = resources.getDimensionPixelSize(2131230971);
      int height = width;
      // Width and height come from the same dimension, so the cell is square. The right margin
      // spaces it from the next cell.
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
      layoutParams.rightMargin = resources.getDimensionPixelSize(2131230950);
      this.setGravity(Gravity.CENTER);
      this.setLayoutParams(layoutParams);

      this.setOnClickListener(this);
    }
  }

  public void setOnValueCheckStateChangedListener(OnValueCheckStateChangedListener listener) {
    this.listener = listener;
  }

  /**
   * Must be set before setNumber, which appends the plus sign only when the number equals this
   * value at that moment.
   */
  public void setMaxNumber(int maxNumber) {
    this.maxNumber = maxNumber;
  }

  public void setNumber(int number) {
    this.number = number;
    // For example, with maxNumber 4, number 4 shows "4+" and number 3 shows "3".
    setText(number+(number == maxNumber?"+":""));
  }

  /**
   * Only changes the look. Setting it does not notify the listener; only taps do.
   */
  public void setChecked(boolean checked){
    this.checked = checked;
    this.setBackgroundResource(checked?2130837877 : 2130837878);
    this.setTextColor(checked?resources.getColor(2131493014):resources.getColor(2131492881));
  }

  @Override
  public void onClick(View v) {
    // The listener receives the state after the toggle, so true means the cell was just checked.
    setChecked(!checked);
    if (listener != null) {
      listener.onValueCheckStateChanged(number, checked);
    }
  }

  /** Told the number and its new state each time a cell is tapped. */
  public interface OnValueCheckStateChangedListener {
    void onValueCheckStateChanged(int number, boolean checked);
  }
}
