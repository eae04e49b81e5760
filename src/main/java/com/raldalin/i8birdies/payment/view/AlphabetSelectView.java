/*
 * Vertical letter index that maps the touch height to one letter, reports each newly reached
 * letter to a listener and draws the list with the current letter in bold. Touch handling and
 * drawing both split the view height into equal bands, one per letter. The bands come from the
 * custom array when one is set, or from the default array otherwise, so touches and the drawn text
 * stay aligned.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

public class AlphabetSelectView extends View {
    /**
     * 28 entries: index 0 is a blank slot and the last is '#'. Touch and draw both divide the
     * height by this length.
     */
    public static final String[] defaultLetters = new String[] {
            " ", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is highlighted; any other value is an index into the active letter array.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * null means the default letters are used.
     */
    private String[] customLetters = null;

    public AlphabetSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        // Kept so the listener fires only when the finger enters a different band.
        final int oldSelect = selectedIndex;// 之前选中的位置
        String[] letters = this.customLetters != null ? this.customLetters : defaultLetters;
        // Example: height 560, 28 letters, touch at y=130 gives 130/560*28 = 6.5, truncated to 6
        // ("F"). A drag past the edges gives out-of-range values, which are clamped below.
        int index = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例 * 字母数组的长度
        // 限制在字母数组范围内
        if (index < 0) {
            index = 0;
        } else if (index > letters.length - 1) {
            index = letters.length - 1;
        }

        // ACTION_UP clears the highlight without notifying; every other action, including down,
        // move and cancel, goes through the change check.
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                break;

            default:
                // Moving within one band sends nothing more. After an UP the index is -1, so the
                // next touch always reports its letter.
                if (oldSelect != index) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onLetterChanged(letters[index]);
                    }

                    this.selectedIndex = index;
                    invalidate();
                }

                break;
        }
        // Consuming every event keeps the view receiving the whole move stream until the finger
        // lifts.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        String[] letters = this.customLetters != null ? this.customLetters : defaultLetters;
        // Integer division: height 560 with 28 letters gives 20 px per slot, and any remainder is
        // left blank at the bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setTypeface(i == selectedIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(DimensionCache.smallTextSize);
            paint.setColor(AppUtil.colorPrimary);
            // Centres each letter horizontally by subtracting half its measured width from the
            // mid-point.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20 px slots, letter 0 is drawn at
            // y=20 and letter 1 at y=40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the bold typeface, so each iteration sets every paint attribute
            // again before it draws.
            paint.reset();// 重置画笔
        }
    }

    public void setLetters(String[] letters) {
        // Takes effect on the next draw or touch. Passing null falls back to the default letters.
        this.customLetters = letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {

        void onLetterChanged(String s);
    }
}
