/*
 * A yes-or-no question whose answer is 1 for yes, 0 for no and -1 for unanswered. Tapping the
 * selected option again clears the answer.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class SelfAssessmentBooleanLayout extends SelfAssessmentBaseLayout implements View.OnClickListener {

  private TextView yesView;
  private TextView noView;

  private int value = -1;

  public SelfAssessmentBooleanLayout(Context context) {
    super(context);
    initView(context, null);
  }

  public SelfAssessmentBooleanLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public SelfAssessmentBooleanLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs){
    if (!isInEditMode()){
      inflate(context, 2130968949, this);
      yesView = (TextView) findViewById(R.id.text_view_yes);
      noView = (TextView) findViewById(R.id.text_view_no);
      yesView.setOnClickListener(this);
      noView.setOnClickListener(this);
      if (attrs != null) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAssessmentLayout);
        // The question text is the first attribute of the SelfAssessmentLayout styleable. Without
        // attrs, the question view keeps the text from its layout.
        String question = a.getString(0);
        a.recycle();
        TextView textView = (TextView) findViewById(R.id.text_view_question);
        textView.setText(question);
      }
    }
  }

  @Override
  public void setValue(int value) {
    // A value other than 0 or 1 selects neither option.
    yesView.setSelected(value == 1);
    noView.setSelected(value == 0);
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public void onClick(View v) {
    int vValue = (v.getId() == R.id.text_view_yes ? 1 : 0);
    // For example, with value 1, tapping no gives 0 and tapping yes gives -1. A value outside -1
    // to 1, which only setValue can set, makes taps do nothing.
    switch (value) {
      case -1:
        setValue(vValue == 0 ? 0 : 1);
        break;
      case 0:
        setValue(vValue == 0 ? -1 : 1);
        break;
      case 1:
        setValue(vValue == 0 ? 0 : -1);
        break;
      default:
        break;
    }
  }
}
