/*
 * Draws a row of small dots, one for each hole, showing which hole is current, which are finished
 * and which are still open. Callers set the current index and the finished indices. onSizeChanged
 * fixes the centre of the first dot, and onDraw walks the holes left to right from there, adding
 * an extra gap after the ninth dot.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round.RoundType;

import java.util.Collection;
import java.util.Set;

/**
 * Indication for which hole being scored.
 */
public class HoleIndicationView extends View {

  private int backgroundColor;
  private int startX;
  private int centerY;
  private int circleRadius;
  private int circleDiameter;
  private int circleSpacing;
  private int holesTotalWidth;
  private int holeCount;
  private int currentHoleIndex;
  private int groupGap;
  private Paint paint;
  /**
   * Zero-based indices of holes drawn as finished. A hole that is also the current one is drawn as
   * current, because onDraw checks the current index first.
   */
  private Set<Integer> finishedHoles;

  public HoleIndicationView(Context context) {
    super(context);
    initialize(context);
  }

  public HoleIndicationView(Context context, AttributeSet attr) {
    super(context, attr);
    initialize(context);
  }

  private void initialize(Context context) {
    backgroundColor = context.getResources().getColor(2131492881);
    setBackgroundColor(backgroundColor);
    finishedHoles = Sets.newHashSet();
    circleRadius = ViewHelper.dpToPx(context, 4f);
    circleDiameter = circleRadius * 2;
    circleSpacing = circleDiameter;
    // With a 4dp radius, the diameter and spacing are 8dp each. Each dot therefore advances 16dp,
    // and the group gap after the ninth dot adds another 16dp.
    groupGap = circleSpacing + circleDiameter;
    paint = new Paint();
    paint.setStrokeWidth(1f);
    paint.setAntiAlias(true);
  }

  /**
   * Only records the index. Nothing is redrawn until the view is next invalidated, for example by
   * setCurrentHoleIndex.
   */
  public void setHolefinished(int holeIndex) {
    finishedHoles.add(holeIndex);
  }

  /**
   * Rebuilds the set from scratch. An index here is the record's position in the collection's
   * iteration order, counting from 0.
   */
  private void setHolesfinished(Collection<HoleRecord> holeRecords) {
    finishedHoles.clear();
    int i = 0;
    for (HoleRecord record : holeRecords) {
      // A normal round has no scramble setting.
      if (record.isFinished(RoundType.NORMAL, (com.selvoza.golf.common.bean.domain.round.ScrambleSetting) null)) {
        finishedHoles.add(i);
      }
      i++;
    }
    postInvalidate();
  }

  public void setCurrentHoleIndex(int currentHoleIndex) {
    // A negative index throws IllegalArgumentException and leaves the current index unchanged.
    Preconditions.checkArgument(currentHoleIndex >= 0);
    this.currentHoleIndex = currentHoleIndex;
    postInvalidate();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Centres the row using half the free width. One radius is added because drawCircle takes the
    // dot's centre, not its left edge.
    startX = (w-holesTotalWidth)/2 + circleRadius;
    centerY = h/2;
    Log.i("onSizeChanged", "startX: "+startX+",holesTotalWidth: "+holesTotalWidth);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int x = startX;
    for (int i = 0; i < holeCount; i++) {
      // setColor also resets the alpha to opaque, so it has to come before every setAlpha call in
      // this loop.
      paint.setColor(Color.WHITE);
      paint.setStyle(Paint.Style.FILL);
      if (currentHoleIndex == i) {
        paint.setAlpha(255);
        canvas.drawCircle(x, centerY, circleRadius, paint);
      } else if (finishedHoles.contains(i)) {
        paint.setAlpha(100);
        canvas.drawCircle(x, centerY, circleRadius, paint);
      } else {
        paint.setAlpha(100);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, centerY, circleRadius, paint);
      }
      x += circleDiameter + circleSpacing;
      // Index 8 is the ninth hole, so the extra gap splits the row into groups of nine.
      if (i == 8) {
        x += groupGap;
      }
    }
  }
}
