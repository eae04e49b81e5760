/*
 * Wraps an edit text with a delete button that appears only while the field is focused, holds text
 * and has not been hidden. The focus listener and the text watcher keep hasFocus and the text
 * current, and both call updateDeleteButton, which combines them with deleteHidden. A hidden soft
 * keyboard clears the field's focus, and that change reaches updateDeleteButton through the focus
 * listener. Outside edit mode the context must be a BaseActivity.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.KeyboardListeners;
import com.raldalin.i8birdies.util.LengthLimitWatcher;

/**
 * An EditText with a delete button.
 */
public class EditTextWithDelete extends RelativeLayout {
    EditText editText;
    View deleteButton;

    boolean deleteHidden;
    boolean hasFocus;

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDelete(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated even in edit mode, but the fields and listeners are set up only
        // outside it, so the public methods need a real runtime.
        inflate(context, R.layout.edit_text_with_delete, this);
        if (!isInEditMode()) {
            editText = (EditText) ViewHelper.findView(this, R.id.edit_text);
            // This watcher is added before the delete-button watcher, so it runs first on each
            // change; its limit of 50 is fixed here and does not follow setMaxLen.
            editText.addTextChangedListener(new LengthLimitWatcher(
                    50, editText, R.string.custom_course_name_too_long_toast));
            deleteButton = ViewHelper.findView(this, R.id.delete_btn);

            BaseActivity activity = (BaseActivity) context;
            KeyboardListeners.register(activity, new EditTextKeyboardListener(this));

            editText.setOnFocusChangeListener(new EditTextFocusListener(this));

            editText.addTextChangedListener(new EditTextChangeWatcher(this));

            deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
        }
    }

    public String getText() {
        return ViewHelper.getText(editText);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        editText.setGravity(gravity);
    }

    public void setHint(int id) {
        editText.setHint(id);
    }

    /**
     * Replaces every input filter on the field with a single length filter; the length watcher
     * added in init is a text watcher, so it stays in place.
     */
    public void setMaxLen(int maxLen) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int i) {
        editText.setSelection(i);
    }

    public void hideDeleteButton() {
        deleteHidden = true;
        deleteButton.setVisibility(View.GONE);
        // Sets equal 10 dp left and right padding with zero top and bottom, replacing whatever the
        // layout gave; deleteHidden keeps later updates from showing the button again.
        int padding = ViewHelper.dpToPx(getContext(), 10f);
        editText.setPadding(padding, 0, padding, 0);
    }

    public void hideKeyboard() {
        AppUtil.hideKeyboardFor(getContext(), editText);
    }


    /** The delete button shows while the field has focus and text, unless it was hidden. */
    final void updateDeleteButton() {
        // For example, a focused field with text "a" shows the button; clearing the text or losing
        // focus hides it.
        boolean visible = !deleteHidden && hasFocus && editText.getText().length() > 0;
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A hidden keyboard ends the editing: the field lets go of the focus. */
    static class EditTextKeyboardListener implements com.raldalin.i8birdies.util.SoftKeyboardUtil.KeyboardVisibilityListener {
        private final EditTextWithDelete view;

        EditTextKeyboardListener(EditTextWithDelete view) {
            this.view = view;
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
            if (!keyboardVisible) {
                // Clearing focus fires the focus listener with false, which hides the delete
                // button.
                view.editText.clearFocus();
            }
        }
    }

    static class EditTextFocusListener implements View.OnFocusChangeListener {
        private final EditTextWithDelete view;

        EditTextFocusListener(EditTextWithDelete view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // hasFocus mirrors the inner edit text's focus, not this layout's.
            view.hasFocus = hasFocus;
            view.updateDeleteButton();
        }
    }

    static class EditTextChangeWatcher implements android.text.TextWatcher {
        private final EditTextWithDelete view;

        EditTextChangeWatcher(EditTextWithDelete view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            view.updateDeleteButton();
        }
    }

    /** The delete button empties the field. */
    static class DeleteButtonClickListener implements View.OnClickListener {
        private final EditTextWithDelete view;

        DeleteButtonClickListener(EditTextWithDelete view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Emptying the text fires the change watcher, which hides the button again.
            view.editText.setText("");
        }
    }
}
