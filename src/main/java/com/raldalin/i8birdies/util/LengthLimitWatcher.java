package com.raldalin.i8birdies.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Keeps a text field within a length: text past the limit is cut off and the error message
 * is shown as a toast.
 */
public class LengthLimitWatcher implements TextWatcher {

    /** The limit of a field that names none, as MentionEditText's default. */
    public static final int DEFAULT_MAX_LENGTH = 1000;

    private final int maxLength;
    private final TextView textView;
    private final int errorResId;

    public LengthLimitWatcher(int maxLength, TextView textView, int errorResId) {
        this.maxLength = maxLength;
        this.textView = textView;
        this.errorResId = errorResId;
    }

    public LengthLimitWatcher(TextView textView, int errorResId) {
        this(DEFAULT_MAX_LENGTH, textView, errorResId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            ToastUtil.showToast(errorResId);
        }
    }
}
