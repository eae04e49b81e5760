/*
 * One text field takes either a mobile number, shown behind a prefix view, or an email address,
 * and tapping the type label switches between them. setIdType keeps the text typed under the type
 * being left and restores the text last left under the other type, then changes the hint, input
 * type and prefix. The text watcher fades the prefix in when a mobile number gets its first
 * character and hides it when the field is emptied. getIdValue joins prefix and number for mobile.
 * The view starts in MOBILE mode.
 */
package com.raldalin.i8birdies.view;

import android.text.TextWatcher;

import android.text.Editable;

import android.content.Context;
import android.text.InputType;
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

/**
 * An EditText used to input email or mobile phone number.
 * User can switch input type by clicking on the type label.
 */
public class IdInputView extends LinearLayout {
    TextView prefixView;
    EditText inputField;
    
    Animation animation;
    private TextView typeLabel;

    IdType idType;

    private String savedEmail;

    private String savedMobile;

    public IdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IdInputView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.id_input_view, this);
        if (!isInEditMode()) {
            animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            animation.setAnimationListener(new IdInputAnimationListener(this));
            prefixView = (TextView) findViewById(R.id.prefix);
            prefixView.setText(R.string.sign_up_plus_1);
            inputField = (EditText) findViewById(R.id.id_edit_text);

            typeLabel = (TextView) findViewById(R.id.id_type);
            // idType is still null here, so this runs the mobile branch of setIdType on an empty
            // field and leaves the prefix hidden.
            setIdType(IdType.MOBILE);

            inputField.addTextChangedListener(new IdInputTextWatcher(this));

            typeLabel.setOnClickListener(new IdTypeClickListener(this));
        }
    }

    public void setIdType(IdType idType) {
        if (this.idType != idType) {
            if (idType == IdType.EMAIL) {
                // The label always names the other type, the one a tap switches to.
                typeLabel.setText(IdType.MOBILE.textId);

                // Despite the names, savedEmail receives the text being left in mobile mode and is
                // restored by the mobile branch, while savedMobile holds the email text; for
                // example "555" typed as mobile comes back on switching back to mobile.
                savedEmail = ViewHelper.getText(inputField);
                inputField.setText(savedMobile);
                if (!Strings
                        .isNullOrEmpty(savedMobile)) {
                    inputField
                            .setSelection(savedMobile.length());
                }
                inputField.setHint(R.string.sign_in_bt_hint);
                inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_CLASS_TEXT);
                prefixView.setVisibility(View.GONE);
            } else {
                typeLabel.setText(IdType.EMAIL.textId);

                savedMobile = ViewHelper.getText(inputField);
                inputField.setText(savedEmail);
                if (!Strings
                        .isNullOrEmpty(savedEmail)) {
                    inputField.setSelection(savedEmail.length());
                }
                inputField.setHint(R.string.sign_up_bt_hint);
                inputField.setInputType(InputType.TYPE_CLASS_PHONE);

                // The text watcher sees the old type during the setText above, because idType is
                // assigned only at the end, so for mobile the prefix must be set here from the
                // restored text.
                if (inputField.getText().length() > 0) {
                    prefixView.setVisibility(View.VISIBLE);
                } else {
                    prefixView.setVisibility(View.GONE);
                }
            }

            this.idType = idType;
        }
    }

    public void setIdTypeColor(int color) {
        typeLabel.setTextColor(color);
    }

    public String getIdValue() {
        String text = ViewHelper.getText(inputField);
        if (idType == IdType.MOBILE) {
            // An empty mobile field gives null; otherwise the prefix view's text is put before the
            // number. Email text is returned as typed.
            text = Strings.isNullOrEmpty(text) ? null : (prefixView
                    .getText() + text);
        }
        return text;
    }

    public IdType getIdType() {
        return idType;
    }

    public void setTextColor(int textColor) {
        inputField.setTextColor(textColor);
    }

    public enum IdType {
        EMAIL(R.string.use_email),
        MOBILE(R.string.use_mobile);
        public final int textId;
        
        private IdType(int textId) {
            this.textId = textId;
        }
    }

    /** The prefix appears as its fade-in starts. */
    static class IdInputAnimationListener implements Animation.AnimationListener {
        private final IdInputView view;

        IdInputAnimationListener(IdInputView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Showing the prefix at the start lets the fade-in be seen instead of the prefix
            // popping in at the end.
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
     * For a mobile number the prefix fades in with the first character and hides again when the
     * field is emptied.
     */
    static class IdInputTextWatcher implements TextWatcher {
        private final IdInputView view;

        IdInputTextWatcher(IdInputView view) {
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
            // Email input never touches the prefix.
            if (view.idType != IdType.MOBILE) {
                return;
            }
            if (s.length() > 0) {
                if (view.prefixView.getVisibility() != View.VISIBLE) {
                    // Starting only while the prefix is not yet visible keeps each further
                    // keystroke from restarting the fade; the animation listener makes it visible.
                    view.prefixView.startAnimation(view.animation);
                }
            } else {
                view.prefixView.setVisibility(View.GONE);
            }
        }
    }

    /** The type label switches between email and mobile input. */
    static class IdTypeClickListener implements View.OnClickListener {
        private final IdInputView view;

        IdTypeClickListener(IdInputView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Flips between the two types; setIdType swaps the text.
            view.setIdType(view.idType == IdType.EMAIL ? IdType.MOBILE : IdType.EMAIL);
        }
    }
}
