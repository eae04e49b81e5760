/*
 * Base for self-assessment question layouts, each of which exposes its answer as an int through
 * setValue and getValue. Both subclasses here start at -1, meaning no answer.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class SelfAssessmentBaseLayout extends LinearLayout {

  public abstract void setValue(int value);

  public abstract int getValue();

  public SelfAssessmentBaseLayout(Context context) {
    super(context);
  }

  public SelfAssessmentBaseLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelfAssessmentBaseLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
