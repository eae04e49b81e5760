/*
 * Card number field for the add-card screen. Each edit strips the text to its digits and names the
 * card brand from the leading ones. The listener hears the brand only when it differs from the
 * last one, and the text turns the error colour once enough digits are typed but they fail the
 * length or Luhn check.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import android.widget.EditText;

/**
 * The card number field of the add-card screen. It names the card brand from the leading digits
 * (the brand names PaymentUtil shows icons for), tells its listener when the brand changes, and
 * shows a complete but invalid number in the error colour.
 */
public class CardNumberEditText extends EditText {

    public interface CardBrandChangeListener {
        void onCardBrandChanged(String brand);
    }

    private CardBrandChangeListener cardBrandChangeListener;
    private String brand;
    private int errorColor;
    private Integer defaultColor;

    public CardNumberEditText(Context context) {
        super(context);
        listenForChanges();
    }

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenForChanges();
    }

    public CardNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenForChanges();
    }

    /**
     * Every constructor calls this, so each instance reacts to every text change, including text
     * set from code.
     */
    private void listenForChanges() {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onNumberChanged(digitsOf(s));
            }
        });
    }

    public void setCardBrandChangeListener(CardBrandChangeListener listener) {
        this.cardBrandChangeListener = listener;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    /** The digits of a valid number (right length for its brand, Luhn check passed), else null. */
    public String getCardNumber() {
        String digits = digitsOf(getText());
        return isValidNumber(digits) ? digits : null;
    }

    /**
     * A switch to or from null also counts as a change, so the listener can get null once the
     * digits stop naming any brand.
     */
    private void onNumberChanged(String digits) {
        String newBrand = brandOf(digits);
        if (!equal(newBrand, brand)) {
            brand = newBrand;
            if (cardBrandChangeListener != null) {
                cardBrandChangeListener.onCardBrandChanged(brand);
            }
        }
        // The colour is read once, on the first change, before this class ever sets the error
        // colour, so the colour restored later is the field's own.
        if (defaultColor == null) {
            defaultColor = getCurrentTextColor();
        }
        // With no brand, maxLength gives 16, so an unrecognised number only turns red from 16
        // digits on, because isValidNumber rejects a null brand.
        boolean complete = digits.length() >= maxLength(brand);
        setTextColor(complete && !isValidNumber(digits) ? errorColor : defaultColor);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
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

    /**
     * The text holds only the digits 0 to 9 and the longest prefix checked is four digits, so
     * parseInt cannot fail here. Too few digits gives false rather than a partial match.
     */
    private static boolean startsWithRange(String digits, int length, int from, int to) {
        if (digits.length() < length) {
            return false;
        }
        int prefix = Integer.parseInt(digits.substring(0, length));
        return prefix >= from && prefix <= to;
    }

    /** The brand the leading digits name; null while they name none. */
    static String brandOf(String digits) {
        // A brand stays null until enough digits are typed: "3" names none, "34" is American
        // Express, and "222" names none until "2221" makes it MasterCard.
        if (startsWithRange(digits, 2, 34, 34) || startsWithRange(digits, 2, 37, 37)) {
            return "American Express";
        }
        if (startsWithRange(digits, 2, 60, 60) || startsWithRange(digits, 2, 64, 65)) {
            return "Discover";
        }
        if (startsWithRange(digits, 2, 35, 35)) {
            return "JCB";
        }
        if (startsWithRange(digits, 3, 300, 305) || startsWithRange(digits, 3, 309, 309)
                || startsWithRange(digits, 2, 36, 36) || startsWithRange(digits, 2, 38, 39)) {
            return "Diners Club";
        }
        if (startsWithRange(digits, 2, 62, 62)) {
            return "UnionPay";
        }
        if (startsWithRange(digits, 1, 4, 4)) {
            return "Visa";
        }
        if (startsWithRange(digits, 2, 51, 55) || startsWithRange(digits, 4, 2221, 2720)) {
            return "MasterCard";
        }
        return null;
    }

    /**
     * Every brand not listed, and null, falls back to 16.
     */
    private static int maxLength(String brand) {
        if ("American Express".equals(brand)) {
            return 15;
        }
        if ("Diners Club".equals(brand)) {
            return 14;
        }
        return 16;
    }

    static boolean isValidNumber(String digits) {
        String brand = brandOf(digits);
        // The length must match exactly, so a 17-digit Visa number fails even if its Luhn sum
        // works.
        if (brand == null || digits.length() != maxLength(brand)) {
            return false;
        }
        // Luhn check: doubling every second digit from the right, the sum is a multiple of 10.
        int sum = 0;
        boolean doubled = false;
        // For 4111111111111111, the eight doubled digits (the 4 and seven 1s) give 8 + 14 = 22 and
        // the other eight 1s give 8, so the sum is 30 and the number passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
