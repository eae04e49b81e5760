/*
 * Combines a prefix label with a phone number field. getPhoneValue returns the prefix text joined
 * to the typed digits, or null when the field is empty. A text watcher hides the prefix while the
 * field is empty. On the first character it starts the shake animation on the hidden prefix, and
 * that animation's listener sets the prefix visible as the animation starts.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

public class PhoneInputView extends LinearLayout {

    TextView prefixView;

    private EditText phoneEditText;

    Animation errorAnimation;

    public PhoneInputView(Context context) {
        super(context);
        init(context);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_phone_input, this);
        // In the layout editor only the layout is inflated; the animation, the prefix and the
        // field stay null.
        if (isInEditMode()) {
            return;
        }
        errorAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        errorAnimation.setAnimationListener(new ErrorAnimationListener(this));
        prefixView = (TextView) findViewById(R.id.view_prefix);
        prefixView.setText(R.string.STR_0073);
        phoneEditText = (EditText) findViewById(R.id.edit_field);
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
    }

    public String getPhoneValue() {
        String fieldValue = ViewHelper.getText(phoneEditText);
        // The prefix label's text is prepended as shown, with no separator.
        return Strings.isNullOrEmpty(fieldValue) ? null : prefixView.getText() + fieldValue;
    }

    /** The prefix shows as the animation on it starts (as in IdInputView). */
    static class ErrorAnimationListener implements Animation.AnimationListener {
        private final PhoneInputView view;

        ErrorAnimationListener(PhoneInputView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.prefixView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The prefix comes in, animated, with the first digit and hides again when the field is
     * emptied (as in IdInputView).
     */
    static class PhoneTextWatcher implements TextWatcher {
        private final PhoneInputView view;

        PhoneTextWatcher(PhoneInputView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                // Because of the visibility check, the animation starts only on the change from
                // empty to not empty, not on every digit.
                if (view.prefixView.getVisibility() != View.VISIBLE) {
                    view.prefixView.startAnimation(view.errorAnimation);
                }
            } else {
                // Emptying the field hides the prefix with no animation.
                view.prefixView.setVisibility(View.GONE);
            }
        }
    }
}
