/*
 * Compound password field that inflates a title, a text box and an eye toggle into this layout,
 * and keeps the text masked until the eye is tapped. Focus drives the toggle: losing focus masks
 * the text again and deselects the eye, and the eye container is visible only while the field has
 * focus. setPasswordVisible is the one place that switches masking, and it needs editText, so it
 * can run only after init has looked the views up.
 */
package com.raldalin.i8birdies.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DimensionUtil;

import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;

public class ImagePasswordEditTextWithEye
    extends LinearLayout
{
    private EditText       editText;
    private View           eyeIcon;
    private TextView       title;
    private ViewGroup      eyeContainer;
    private boolean        passwordVisible = false;

    public ImagePasswordEditTextWithEye (Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    private void init (Context context)
    {
        inflate(context, LayoutIds.f, this);

        this.title = findViewById(ViewIds.l);
        this.editText = findViewById(ViewIds.i);
        this.eyeIcon = findViewById(ViewIds.j);
        this.eyeContainer = findViewById(ViewIds.k);
        this.eyeContainer.setOnClickListener(view -> onEyeClicked(view));
        this.editText.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));

        // Start masked so the field never opens showing plain text.
        this.setPasswordVisible(false);
    }

    private void onEyeClicked (View view)
    {
        setPasswordVisible(!passwordVisible);
        // The icon's selected state is flipped separately from passwordVisible; onFocusChanged
        // resets both so they stay in step.
        eyeIcon.setSelected(!eyeIcon.isSelected());
    }

    private void onFocusChanged (View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            setPasswordVisible(false);
            eyeIcon.setSelected(false);
        }
        eyeContainer.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
    }

    private void setPasswordVisible (boolean visible)
    {
        this.passwordVisible = visible;

        // Plain text variation shows the password, password variation masks it
        int inputType = (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) |
                        InputType.TYPE_CLASS_TEXT;
        editText.setInputType(inputType);
        // Setting a password input type makes TextView switch to a monospace face, so sans-serif
        // is set again, and the cursor is moved back to the end of the text.
        editText.setTypeface(Typeface.SANS_SERIF);
        editText.setSelection(editText.getText().length());
    }

    public void hideTitle ()
    {
        title.setVisibility(View.GONE);
    }

    public EditText getEditText ()
    {
        return editText;
    }

    public void getFocus(){
        editText.requestFocus();
    }

    public String getPassword()
    {
        return DimensionUtil.getText(editText);
    }

    public TextView getTitleView ()
    {
        return title;
    }

    public void setHint (int resId)
    {
        editText.setHint(resId);
    }

    public void setTitle (int resId)
    {
        title.setText(resId);
    }
}
