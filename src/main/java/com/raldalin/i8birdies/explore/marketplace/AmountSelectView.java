/*
 * Builds its three text views in code and keeps the amount between amountMin and amountMax through
 * setAmount, which every change passes through. updateViews then refreshes the number and disables
 * a button once its bound is reached. Clicks go through changeAmount, the only path that notifies
 * the listener, and only when the clamped value actually changed.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: minus, the amount, plus. The amount stays between 1 and the maximum (no
 * maximum until one is set); each change is told to the listener.
 */
public class AmountSelectView extends LinearLayout {

    public interface AmountChangeListener {
        void onAmountChanged(int amount);
    }

    private final TextView minusView;
    private final TextView amountView;
    private final TextView plusView;
    private int amount = 1;
    private int amountMin = 1;
    /**
     * Gives no upper limit until setAmountMax or setRange sets one.
     */
    private int amountMax = Integer.MAX_VALUE;
    private AmountChangeListener listener;

    public AmountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = addText(context, "-");
        amountView = addText(context, String.valueOf(amount));
        plusView = addText(context, "+");
        // A click past a bound is clamped back to the same value, so the listener hears nothing.
        minusView.setOnClickListener(v -> changeAmount(amount - 1));
        plusView.setOnClickListener(v -> changeAmount(amount + 1));
        updateViews();
    }

    private TextView addText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        return textView;
    }

    public int getAmount() {
        return amount;
    }

    /** Sets the amount without telling the listener. */
    public void setAmount(int amount) {
        // For example, with a minimum of 1 and a maximum of 5, setAmount(9) gives 5 and
        // setAmount(0) gives 1.
        this.amount = Math.max(amountMin, Math.min(amount, amountMax));
        updateViews();
    }

    public void setAmountMax(int amountMax) {
        // The maximum is at least 1, and the current amount is clamped again, so a maximum of 3
        // turns an amount of 5 into 3.
        this.amountMax = Math.max(1, amountMax);
        setAmount(amount);
    }

    /** The allowed amounts; the lower bound stays at least 1. */
    public void setRange(int min, int max) {
        amountMin = Math.max(1, min);
        // Setting the maximum also re-clamps the amount against the new minimum.
        setAmountMax(max);
        if (amount < min) {
            setAmount(min);
        }
    }

    public void setAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    private void changeAmount(int newAmount) {
        int old = amount;
        setAmount(newAmount);
        // setAmount never notifies, so a value set from code is not reported back.
        if (amount != old && listener != null) {
            listener.onAmountChanged(amount);
        }
    }

    private void updateViews() {
        amountView.setText(String.valueOf(amount));
        // While the maximum is Integer.MAX_VALUE, plus stays enabled in practice.
        minusView.setEnabled(amount > amountMin);
        plusView.setEnabled(amount < amountMax);
    }
}
