/*
 * EditText whose text size is set at construction to the pixel value LayoutConstants.m; this is
 * skipped in the layout editor preview, where isInEditMode is true.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.raldalin.i8birdies.util.LayoutConstants;

public class EmailInputView
    extends EditText
{
    public EmailInputView (Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyTextSize();
    }

    private void applyTextSize ()
    {
        if (isInEditMode())
        {
            return;
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutConstants.m);
    }
}
