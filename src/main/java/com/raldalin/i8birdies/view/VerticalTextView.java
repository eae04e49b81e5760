/*
 * Text view that draws its text along a straight path, so it can run down, up, left to right or
 * right to left, chosen by direction (0 to 3). onMeasure stores the text's bounds in textBounds,
 * and onDraw uses them to centre the path. For directions 0 and 1, onMeasure also swaps the width
 * and height that super measured.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


public class VerticalTextView
    extends AppCompatTextView
{
    private int direction;
    private final Rect textBounds = new Rect();

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.raldalin.i8birdies.R.styleable.verticaltextview);
        // Defaults to 0 when the attribute is missing; other values leave every path point at 0 in
        // onDraw and keep super's size in onMeasure.
        direction = ta.getInt(com.raldalin.i8birdies.R.styleable.verticaltextview_direction, 0);
        ta.recycle();

        requestLayout();
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Falls back to the size super.onMeasure has just set, so this must be called after
            // it.
            result = getMeasuredWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                // Take the minimum of the preferred size and what we were told to be.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = getMeasuredHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        canvas.save();
        Path path = new Path();
        int startX = 0,startY = 0,endX = 0,endY = 0;
        switch (direction){
            case 0://RTL Starts from top
                // Vertical path centred on the text width, e.g. height 200 and text width 80 give
                // startY (200-80)>>1 = 60 and endY (280>>1)+20 = 160, with 20 px of extra room at
                // the end.
                startX = (getWidth() - textBounds.height()) >> 1;
                startY = (getHeight() - textBounds.width()) >> 1;
                endX = (getWidth() - textBounds.height()) >> 1;
                endY = ((getHeight() + textBounds.width()) >> 1) + 20;
                break;
            case 1://LTR Starts from bottom
                // The path runs upward from the bottom, so the glyphs face the other way and x
                // moves to the other side of centre.
                startX = (getWidth() + textBounds.height()) >> 1;
                startY = (getHeight() + textBounds.width()) >> 1;
                endX = (getWidth() + textBounds.height()) >> 1;
                endY = (getHeight() - textBounds.width()) >> 1 ;
                break;
            case 2://TTB Starts from left
                // Horizontal path with its baseline at (height + textHeight)>>1, e.g. 100 and 20
                // give y = 60.
                startX = (getWidth() - textBounds.width()) >> 1;
                startY = (getHeight() + textBounds.height()) >> 1;
                endX = (getWidth() + textBounds.width()) >> 1;
                endY = (getHeight() + textBounds.height()) >> 1;
                break;
            case 3://BTT Starts from right
                startX = (getWidth() + textBounds.width()) >> 1;
                startY = (getHeight() - textBounds.height()) >> 1;
                endX = (getWidth() - textBounds.width()) >> 1;
                endY = (getHeight() - textBounds.height()) >> 1;
                break;
        }
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0 , 0, getPaint());
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // textBounds is refreshed only here, so onDraw relies on an earlier measure pass to centre
        // the text.
        getPaint().getTextBounds(getText().toString(),0,getText().length(), textBounds);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        switch (direction){
            case 2:
            case 3://TTB and BTT
                setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
                break;
            case 0://RTL and LTR are rotated 90 degrees swap width and height
            case 1:
                // measureHeight on the width spec gives this view super's measured height as its
                // width unless the spec is EXACTLY, and the other way round.
                setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
                break;
        }
    }

    public void setDirection(int direction){
        this.direction = direction;
        // Layout is requested as well as a redraw because directions 0 and 1 swap the measured
        // size.
        requestLayout();
        invalidate();
    }
}
