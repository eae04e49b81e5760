/*
 * Measures a remote image so that, when adjustViewBounds is on and exactly one side is fixed by an
 * EXACTLY spec, the other side follows the drawable's aspect ratio. setAdjustViewBounds records
 * the flag for onMeasure. onMeasure defers to the superclass when the flag is off, when there is
 * no drawable, or when neither side alone is fixed. Otherwise it grows the fixed side by 2 dp
 * before scaling. It then clamps the result to the spec sizes unless an ancestor delays child
 * pressed state.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.util.AppUtil;

public class AdjustableImageView extends RemoteImageView {
  protected boolean adjustBounds;

  public AdjustableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Walks up the ancestors and returns true as soon as any ViewGroup reports
   * shouldDelayChildPressedState. It returns false when the chain ends or reaches a parent that is
   * not a ViewGroup.
   */
  private boolean shouldDelayPressedState() {
    ViewParent parent = getParent();
    while (parent != null && parent instanceof ViewGroup) {
      if (((ViewGroup) parent).shouldDelayChildPressedState()) {
        return true;
      }
      parent = parent.getParent();
    }
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!adjustBounds || getDrawable() == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    // Height fixed and width free means width is derived from height; fullFillWidth below is the
    // mirror case.
    boolean maximize =
        heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY;

    boolean fullFillWidth =
        widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY;

    if (!maximize && !fullFillWidth) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // Get the intrinsic dimensions
    Drawable d = getDrawable();
    int drawableWidth = d.getIntrinsicWidth();
    int drawableHeight = d.getIntrinsicHeight();

    // Both branches add this offset to the fixed side. For example, with height 100 px, offset 4
    // px and a 200x100 drawable, destHeight is 104 and destWidth is 104*200/100 = 208, using
    // truncating integer division.
    int minOffset = AppUtil.dpToPx(2.0F);
    int destWidth;
    int destHeight;
    if (maximize) {
      int preHeight = heightSize + minOffset;
      destWidth = preHeight * drawableWidth / drawableHeight;
      destHeight = preHeight;
    } else {
      int preWidth = widthSize + minOffset;
      destWidth = preWidth;
      destHeight = preWidth * drawableHeight / drawableWidth;
    }

    // Inside a scrolling container, keep the full size instead of clamping to the measure spec
    if (shouldDelayPressedState()) {
      setMeasuredDimension(destWidth, destHeight);
      return;
    }

    // Outside a scroller, each side is capped at its own spec size, so the ratio can change. In
    // the example, a width spec of 150 gives 150x100.
    destWidth = Math.min(destWidth, widthSize);
    destHeight = Math.min(destHeight, heightSize);
    setMeasuredDimension(destWidth, destHeight);
  }

  @Override
  public void setAdjustViewBounds(boolean adjustViewBounds) {
    // Kept in a field because onMeasure reads it on every pass; the super call still applies the
    // platform's own handling.
    adjustBounds = adjustViewBounds;
    super.setAdjustViewBounds(adjustViewBounds);
  }
}
