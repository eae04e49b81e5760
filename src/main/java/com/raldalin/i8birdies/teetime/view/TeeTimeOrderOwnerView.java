/*
 * Shows the booking owner's name, email and phone as three labelled rows, each holding a
 * ClearableEditText, plus a title and a shared warning line. Callers fill the rows from a
 * TeeTimeContact, a NameCard or a TeeTimeContactInfo, and read the current text back through the
 * getters. At most one row at a time is marked with the warning background and message. Editing is
 * switched by setEditable and setEnabled, while fillFromContact locks the rows itself. Every text
 * change in any row is forwarded to one optional OnInputChangedListener.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvoza.golf.common.bean.domain.teetime.TeeTimeContact;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.teetime.manager.TeeTimeContactInfo;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.InputLengthLimiter;
import com.raldalin.i8birdies.view.ClearableEditText;


import app.util.ViewFinder;

public class TeeTimeOrderOwnerView extends LinearLayout {

    /**
     * Called after the text of any of the three inputs changes; it carries no values, so listeners
     * read them through getName, getEmail and getPhone.
     */
    public interface OnInputChangedListener {

        void onInputChanged();
    }

    private TextView titleText;

    private LinearLayout nameRow;

    private LinearLayout phoneRow;

    private LinearLayout emailRow;

    private TextView nameLabel;

    private TextView emailLabel;

    private TextView phoneLabel;

    private ClearableEditText nameInput;

    private ClearableEditText emailInput;

    private ClearableEditText phoneInput;

    private TextView warningText;

    /**
     * Only one listener is kept and setting another replaces it; while it is null, changes are not
     * reported.
     */
    private OnInputChangedListener inputChangedListener;

    public TeeTimeOrderOwnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Fills the form and puts it into the same read-only state as setEditable(false): labels are
     * reset, clear buttons hidden and edit texts disabled. Only this fill path formats the phone,
     * through AppUtil.formatPhone with the flag true. Text colours stay as they were, unlike
     * setEnabled(false).
     */
    public void fillFromContact(TeeTimeContact contact) {
        nameLabel.setText(StringIds.order_owner_name);
        emailLabel.setText(StringIds.order_owner_email);
        phoneLabel.setText(StringIds.order_owner_phone);

        nameInput.setText(contact.getName());
        emailInput.setText(contact.getEmail());
        phoneInput.setText(AppUtil.formatPhone(contact.getPhone(), true));

        nameInput.hideClearButton();
        emailInput.hideClearButton();
        phoneInput.hideClearButton();

        nameInput.getEditText().setEnabled(false);
        emailInput.getEditText().setEnabled(false);
        phoneInput.getEditText().setEnabled(false);
    }

    /**
     * Overwrites all three inputs but leaves labels, clear buttons and enabled state untouched;
     * the card's mobile number goes in unformatted.
     */
    public void fillFromNameCard(NameCard nameCard) {
        nameInput.setText(nameCard.getName());
        emailInput.setText(nameCard.getEmail());
        phoneInput.setText(nameCard.getMobile());
    }

    /**
     * Like fillFromNameCard, with the phone also written exactly as given.
     */
    public void fillFromContactInfo(TeeTimeContactInfo contactInfo) {
        nameInput.setText(contactInfo.getName());
        emailInput.setText(contactInfo.getEmail());
        phoneInput.setText(contactInfo.getPhone());
    }

    /**
     * Undoes any set...WarningState call: every row goes back to white and the message is removed
     * from the layout with GONE.
     */
    public void resetWarningStates() {
        phoneRow.setBackgroundColor(Color.WHITE);
        emailRow.setBackgroundColor(Color.WHITE);
        nameRow.setBackgroundColor(Color.WHITE);

        warningText.setVisibility(GONE);
    }

    public String getEmail() {
        return emailInput.getText();
    }

    public String getName() {
        return nameInput.getText();
    }

    /**
     * Returns the text as shown, so after fillFromContact this is the formatted phone rather than
     * the raw contact value.
     */
    public String getPhone() {
        return phoneInput.getText();
    }

    /**
     * Hiding is one-way, since nothing in this view sets a row back to VISIBLE. Call it only once
     * the values are final, because a row filled later stays hidden.
     */
    public void hideEmptyRows() {
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameRow.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(emailInput.getText())) {
            emailRow.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            phoneRow.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true only re-enables the edit texts; clear buttons hidden by the false branch or by
     * fillFromContact stay hidden.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            nameInput.getEditText().setEnabled(true);
            emailInput.getEditText().setEnabled(true);
            phoneInput.getEditText().setEnabled(true);
        } else {
            nameInput.getEditText().setEnabled(false);
            emailInput.getEditText().setEnabled(false);
            phoneInput.getEditText().setEnabled(false);

            nameInput.hideClearButton();
            emailInput.hideClearButton();
            phoneInput.hideClearButton();

            nameLabel.setText(StringIds.order_owner_name);
            emailLabel.setText(StringIds.order_owner_email);
            phoneLabel.setText(StringIds.order_owner_phone);
        }
    }

    /**
     * Highlights only the email row and resets the other two to white, so after successive warning
     * calls only the last row stays marked. warningStringId is a string resource shown in the
     * shared warning line.
     */
    public void setEmailWarningState(int warningStringId) {
        emailRow.setBackgroundColor(ContextCompat.getColor(getContext(), com.raldalin.i8birdies.R.color.warning_background));
        phoneRow.setBackgroundColor(Color.WHITE);
        nameRow.setBackgroundColor(Color.WHITE);

        warningText.setVisibility(VISIBLE);
        warningText.setText(warningStringId);
    }

    /**
     * Besides setting the framework flag, applies setEditable with the same value and recolours
     * the text: text_primary when enabling, text_disabled when disabling.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        setEditable(enable);

        int editTextColor = AppUtil
                .getColor(enable ? com.raldalin.i8birdies.R.color.text_primary : com.raldalin.i8birdies.R.color.text_disabled);
        nameInput.getEditText().setTextColor(editTextColor);
        emailInput.getEditText().setTextColor(editTextColor);
        phoneInput.getEditText().setTextColor(editTextColor);
    }

    /**
     * Same pattern as setEmailWarningState, with the name row marked.
     */
    public void setNameWarningState(int warningStringId) {
        nameRow.setBackgroundColor(ContextCompat.getColor(getContext(), com.raldalin.i8birdies.R.color.warning_background));
        phoneRow.setBackgroundColor(Color.WHITE);
        emailRow.setBackgroundColor(Color.WHITE);

        warningText.setVisibility(VISIBLE);
        warningText.setText(warningStringId);
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        this.inputChangedListener = listener;
    }

    /**
     * Same pattern, with the phone row marked.
     */
    public void setPhoneWarningState(int warningStringId) {
        phoneRow.setBackgroundColor(ContextCompat.getColor(getContext(), com.raldalin.i8birdies.R.color.warning_background));
        emailRow.setBackgroundColor(Color.WHITE);
        nameRow.setBackgroundColor(Color.WHITE);

        warningText.setVisibility(VISIBLE);
        warningText.setText(warningStringId);
    }

    /**
     * Inflates the layout into this view, then wires the three rows. Every row has children with
     * the same ids, row_label and row_input, so each lookup is scoped to its row. Each inner
     * EditText then gets its own id so the ids stay distinct across rows.
     */
    private void initViews(Context context) {
        inflate(context, LayoutIds.tee_time_order_owner_view, this);

        warningText = (TextView) findViewById(ViewIds.warning_text);

        titleText = (TextView) findViewById(ViewIds.title_text);
        titleText.setTextColor(ContextCompat.getColor(context, com.raldalin.i8birdies.R.color.text_primary));
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setText(StringIds.order_owner_title);

        nameRow = (LinearLayout) findViewById(ViewIds.name_row);
        nameLabel = (TextView) nameRow.findViewById(ViewIds.row_label);
        nameLabel.setText(StringIds.order_owner_name);
        nameInput = (ClearableEditText) nameRow.findViewById(ViewIds.row_input);
        nameInput.setHint(StringIds.order_owner_name);
        nameInput.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        nameInput.setVisibility(View.VISIBLE);
        nameInput.getEditText().setPadding(0, 0, 0, 0);
        nameInput.getEditText().setId(ViewIds.name_edit_text);
        // Caps the name at 32 characters and passes name_too_long to the limiter as its message.
        nameInput.addTextChangedListener(
                new InputLengthLimiter(32, nameInput.getEditText(), StringIds.name_too_long));
        // Only afterTextChanged does anything, so the listener fires once per completed edit.
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                notifyInputChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });

        emailRow = (LinearLayout) findViewById(ViewIds.email_row);
        emailLabel = (TextView) emailRow.findViewById(ViewIds.row_label);
        emailLabel.setText(StringIds.order_owner_email);
        emailInput = (ClearableEditText) emailRow.findViewById(ViewIds.row_input);
        emailInput.setVisibility(View.VISIBLE);
        emailInput.setHint(StringIds.email_hint);
        emailInput.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        // Email keyboard variant; the edit text is also held to a single line below.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.getEditText().setPadding(0, 0, 0, 0);
        emailInput.getEditText().setLines(1);
        emailInput.getEditText().setId(ViewIds.email_edit_text);
        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                notifyInputChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });

        phoneRow = (LinearLayout) findViewById(ViewIds.phone_row);
        phoneLabel = (TextView) phoneRow.findViewById(ViewIds.row_label);
        phoneLabel.setText(StringIds.order_owner_phone);
        phoneInput = (ClearableEditText) ViewFinder.findView(phoneRow, ViewIds.row_input);
        phoneInput.setHint(StringIds.phone_hint);
        phoneInput.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        // Phone keyboard. Unlike the name, neither email nor phone gets a length limiter here.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.getEditText().setPadding(0, 0, 0, 0);
        phoneInput.setVisibility(View.VISIBLE);
        phoneInput.getEditText().setId(ViewIds.phone_edit_text);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                notifyInputChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
    }

    /**
     * Shared by all three watchers; the null check lets the view work with no listener set.
     */
    private void notifyInputChanged() {
        if (inputChangedListener != null) {
            inputChangedListener.onInputChanged();
        }
    }
}
