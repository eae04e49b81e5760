package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.payment.adapter.TransactionData;

/**
 * A purchased marketplace membership on the payment result page: its title, term and total.
 */
public class MembershipPageView extends LinearLayout {

    private final TextView titleText;
    private final TextView timeText;
    private final TextView totalText;

    public MembershipPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = addText(context);
        timeText = addText(context);
        totalText = addText(context);
    }

    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        addView(textView);
        return textView;
    }

    public void bind(TransactionData data) {
        titleText.setText(data.getTitleString());
        timeText.setText(data.getTimeRangeString());
        totalText.setText(data.getTotalAmount());
    }

    /** A paid membership is shown in the selected state. */
    public void setPaid(boolean paid) {
        setSelected(paid);
    }
}
