/*
 * A question answered by picking one number from a horizontal RecyclerView of cells, running from
 * minNumber to maxNumberValue. NumbersAdapter builds the cells. A tap reports back through
 * NumberCheckedListener, which sets the value. setValue or a range change pushes the value into
 * the adapter.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.adapter.NumbersAdapter;

public class SelfAssessmentNumbersLayout extends SelfAssessmentBaseLayout {

  public SelfAssessmentNumbersLayout(Context context) {
    super(context);
    initView(context, null);
  }

  public SelfAssessmentNumbersLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public SelfAssessmentNumbersLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  private RecyclerView recyclerView;
  private NumbersAdapter adapter;
  /**
   * Field initialisers run before any constructor body, so initView already sees the range 1 to 4
   * and the value -1.
   */
  private int minNumber = 1;
  private int maxNumberValue = 4;
  private int value = -1;

  private void initView(Context context, AttributeSet attrs){
    if (!isInEditMode()){
      inflate(context, 2130968950, this);
      if (attrs != null) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAssessmentLayout);
        String title = a.getString(0);
        a.recycle();
        TextView textView = (TextView) findViewById(R.id.text_view_question);
        textView.setText(title);
      }
      setupRecycler();
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public void setValue(int value) {
    this.value = value;
    adapter.setSelectedValue(value);
  }

  public void setMinAndMaxNumber(int minNumber, int maxNumberValue) {
    this.minNumber = minNumber;
    this.maxNumberValue = maxNumberValue;
    // Builds a new adapter for the new range and carries over the current value.
    setupRecycler();
  }

  public void scrollToValue(){
    // let recycler scroll to the selected value - minNumber position;
    int position = value - minNumber;
    // For example, value 3 with minNumber 1 scrolls to position 2. An unset value of -1, or the
    // first number itself, gives a position of 0 or less and no scroll.
    if (position > 0) {
      recyclerView.scrollToPosition(position);
    }
  }

  private void setupRecycler(){
    // Runs again on every range change, each time replacing the layout manager and the adapter.
    recyclerView = (RecyclerView) findViewById(R.id.recycler_number);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new NumbersAdapter(minNumber, maxNumberValue, new NumberCheckedListener(this));
    adapter.setSelectedValue(getValue());
    recyclerView.setAdapter(adapter);
  }


  /** A tapped number becomes the value; tapping it again clears it. */
  static class NumberCheckedListener implements SelfAssessmentNumberView.OnValueCheckStateChangedListener {
    private final SelfAssessmentNumbersLayout layout;

    NumberCheckedListener(SelfAssessmentNumbersLayout layout) {
      this.layout = layout;
    }

    @Override
    public void onValueCheckStateChanged(int number, boolean checked) {
      // Writes the field directly instead of calling setValue, so the adapter is not told of the
      // new selection here.
      layout.value = checked ? number : -1;
    }
  }

}
