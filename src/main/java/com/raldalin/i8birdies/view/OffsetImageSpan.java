/*
 * An image span that can shift its drawable sideways by an offset and adds two vertical alignment
 * codes: 100 for centred and 101 for top. applyImageSpans builds a Spannable with one centred span
 * over each regex match. getSize sets the line metrics around the drawable's centre so the centred
 * case has room.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OffsetImageSpan extends ImageSpan {
  private int offset = 0;
  
  public OffsetImageSpan(Context context, int drawableRes, int verticalAlignment) {
    super(context, drawableRes, verticalAlignment);
  }
  
  public OffsetImageSpan(Context context, Bitmap b, int verticalAlignment) {
    super(context, b, verticalAlignment);
  }
  
  /**
   * Apply image spans and return a spannable
   */
  public static Spannable applyImageSpans(Context context, String pattern, String string, int imageResId, int offset) {
    Spannable spannable = new SpannableStringBuilder(string);
    // pattern is a regular expression, and each non-overlapping match is drawn as the image
    // instead of its characters, so literal characters such as '.' must be escaped.
    Matcher m = Pattern.compile(pattern).matcher(string);
    while (m.find()) {
      int start = m.start();
      int end = m.end();
      // 100: centered vertical alignment handled in draw()
      OffsetImageSpan imageSpan = new OffsetImageSpan(context, imageResId, 100);
      imageSpan.setOffset(offset);
      spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannable;
  }
  
  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }
  
  @Override
  public void draw(Canvas canvas, CharSequence text,
      int start, int end, float x,
      int top, int y, int bottom, Paint paint) {
    // 100: centered between top and bottom, 101: drawn at the top
    if (mVerticalAlignment == 100) {
      Drawable b = getDrawable();
      canvas.save();
      // Centres the drawable's bounds height in the line. For example, top 0, bottom 60 and a
      // drawable 40 high give transY 10.
      int transY = top + (bottom - top - b.getBounds().bottom) / 2;
      // offset moves only the drawing; getSize reports the same width whatever the offset.
      canvas.translate(x + offset, transY);
      b.draw(canvas);
      canvas.restore();
    } else if (mVerticalAlignment == 101) {
        Drawable b = getDrawable();
        canvas.save();
        canvas.translate(x + offset, top);
        b.draw(canvas);
        canvas.restore();
    } else {
      
        // Any other alignment falls back to ImageSpan's own drawing, without the offset.
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
  }
  
  @Override
  public int getSize(Paint paint, CharSequence text,
      int start, int end,
      Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();

    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.bottom- fmPaint.top;
      int drHeight=rect.bottom-rect.top;

      // For example, a 40 px drawable with a 32 px font gives top and ascent -(20+8) = -28, and
      // bottom and descent 20-8 = 12.
      fm.top=fm.ascent=-(drHeight / 2+fontHeight / 4);
      fm.bottom=drHeight / 2-fontHeight / 4;
      fm.descent=drHeight / 2-fontHeight / 4;
    }
    
    // The width is the bounds' right edge, which equals the drawable width when its bounds start
    // at 0.
    return rect.right;
  }
}
