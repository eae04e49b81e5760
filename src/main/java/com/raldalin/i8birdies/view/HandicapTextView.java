package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Strings;

public class HandicapTextView extends TextView {
  private String handicap;

  public HandicapTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public String getHandicap() {
    // Null is mapped to an empty string, so callers never receive null.
    if (Strings.isNullOrEmpty(handicap)) {
      return "";
    }

    return handicap;
  }

  /**
   * This only stores the value. The displayed text does not change.
   */
  public void setHandicap(String handicap) {
    this.handicap = handicap;
  }
}
