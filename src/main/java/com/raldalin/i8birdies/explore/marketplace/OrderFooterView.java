/*
 * Builds two stacked text views in code, and bind fills them from a PaymentEntry's order info,
 * formatting amounts with PaymentUtil.formatMoney. Because bind sets the refund line's visibility
 * on every call, a footer can be bound again for another order.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.raldalin.i8birdies.payment.PaymentUtil;

/**
 * List footer of a marketplace order: the amount paid, and the amount refunded when there is one.
 */
public class OrderFooterView extends LinearLayout {

    private final TextView amountText;
    private final TextView refundedText;

    public OrderFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        amountText = new TextView(context);
        refundedText = new TextView(context);
        addView(amountText);
        addView(refundedText);
    }

    public void bind(PaymentEntry paymentEntry) {
        // The entry and its order info are read without checks, so either being null throws.
        amountText.setText(PaymentUtil.formatMoney(paymentEntry.getPaymentOrderInfo().getAmount()));
        // A refund that is null, or not positive such as zero, hides the refund line.
        boolean refunded = paymentEntry.getPaymentOrderInfo().getAmountRefunded() != null
                && paymentEntry.getPaymentOrderInfo().getAmountRefunded().isPositive();
        refundedText.setVisibility(refunded ? VISIBLE : GONE);
        if (refunded) {
            // The text is set only when the line is shown and gets a leading minus; a hidden line
            // may keep an earlier order's text.
            refundedText.setText("-" + PaymentUtil.formatMoney(paymentEntry.getPaymentOrderInfo().getAmountRefunded()));
        }
    }
}
