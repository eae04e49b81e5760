// A replacement for SeparatedEditText (not served): a code entry field that shows each character
// of a fixed-length code in its own cell, with a line under every cell.
package com.kenny.separatededittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SeparatedEditText extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint charPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at six, and no XML attribute is read, whereas the library takes the code length and
     * cell styles from its layout attributes.
     */
    private final int maxLength = DEFAULT_LENGTH;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        setSingleLine(true);
        setCursorVisible(false);
        setBackground(null);
        charPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            // The hint is drawn as usual while nothing is entered.
            super.onDraw(canvas);
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float cell = width / (float) maxLength;
        float gap = cell / 8;
        float baseline = getHeight() - getPaddingBottom();
        int color = getCurrentTextColor();
        linePaint.setColor(color == Color.TRANSPARENT ? Color.GRAY : color);
        charPaint.setColor(color);
        charPaint.setTextSize(getTextSize());
        charPaint.setTypeface(getTypeface());
        for (int i = 0; i < maxLength; i++) {
            float cellLeft = left + i * cell;
            canvas.drawLine(cellLeft + gap, baseline, cellLeft + cell - gap, baseline, linePaint);
            if (text != null && i < text.length()) {
                float textY = (getHeight() - charPaint.descent() - charPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, cellLeft + cell / 2, textY, charPaint);
            }
        }
    }
}
