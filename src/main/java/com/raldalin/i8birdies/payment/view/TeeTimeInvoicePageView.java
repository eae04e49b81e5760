/*
 * Lays out a booked tee time as three stacked text lines, built in the constructor and filled from
 * a TeeTimeInvoice by bind.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.raldalin.i8birdies.payment.PaymentUtil;

/**
 * A booked tee time on the payment result page: its date and time, the player count and the total.
 */
public class TeeTimeInvoicePageView extends LinearLayout {

    private final TextView dateText;
    private final TextView playersText;
    private final TextView totalText;

    public TeeTimeInvoicePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of the addText calls sets the order on screen: date on top, then player count,
        // then total.
        dateText = addText(context);
        playersText = addText(context);
        totalText = addText(context);
    }

    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        addView(textView);
        return textView;
    }

    public void bind(TeeTimeInvoice invoice) {
        // A missing date time leaves the first line empty; otherwise the value's own toString form
        // is shown.
        dateText.setText(invoice.getDateTime() != null ? invoice.getDateTime().toString() : null);
        playersText.setText(String.valueOf(invoice.getPlayerCount()));
        // The total is read from the rate's payment fee and formatted by PaymentUtil.formatMoney.
        totalText.setText(PaymentUtil.formatMoney(invoice.getTeeTimeRate().getPaymentFee().getTotal()));
    }
}
