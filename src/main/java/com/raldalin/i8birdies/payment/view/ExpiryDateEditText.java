/*
 * Expiry field for the add-card screen. After each edit it checks the typed digits, and once four
 * or more are typed it shows the error colour unless getValidDateFields accepts them as a month
 * and year not yet past.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import android.widget.EditText;

import java.util.Calendar;

/**
 * The card expiry field of the add-card screen, written MM/YY. A complete date that is not a
 * month of this year or later shows in the error colour.
 */
public class ExpiryDateEditText extends EditText {

    private int errorColor;
    private Integer defaultColor;

    public ExpiryDateEditText(Context context) {
        super(context);
        listenForChanges();
    }

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenForChanges();
    }

    public ExpiryDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenForChanges();
    }

    private void listenForChanges() {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The colour is read on the first edit, before any error colour has been applied.
                if (defaultColor == null) {
                    defaultColor = getCurrentTextColor();
                }
                // Five or more digits also count as complete, and getValidDateFields rejects them,
                // so they show the error colour.
                boolean complete = digitsOf(s).length() >= 4;
                setTextColor(complete && getValidDateFields() == null ? errorColor : defaultColor);
            }
        });
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    /**
     * {month, four-digit year} of a complete date (MMYY digits, month 1 to 12) no earlier than the
     * current month; null otherwise.
     */
    public int[] getValidDateFields() {
        String digits = digitsOf(getText());
        if (digits.length() != 4) {
            return null;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        // Two digits always mean 20YY. For example, "07/29" gives month 7 and year 2029.
        int year = 2000 + Integer.parseInt(digits.substring(2, 4));
        if (month < 1 || month > 12) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar months start at 0, so the 1 makes them 1 to 12 like the typed month.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        // The current month itself is still accepted.
        if (year < currentYear || (year == currentYear && month < currentMonth)) {
            return null;
        }
        return new int[]{month, year};
    }

    private static String digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        return digits.toString();
    }
}
