package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.StringIds;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.raldalin.i8birdies.payment.PaymentUtil;

/**
 * Content of the fee breakdown popup of a tee-time payment: the green fee per player times the
 * player count, the tax and the service fee, one line each.
 */
public class PaymentFeeRowView extends LinearLayout {

    private final TextView amountText;
    private final TextView taxText;
    private final TextView serviceFeeText;

    public PaymentFeeRowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        amountText = addRow(context);
        taxText = addRow(context);
        serviceFeeText = addRow(context);
    }

    private TextView addRow(Context context) {
        TextView textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public void bindFees(int playerQty, Money amount, Money tax, Money serviceFee) {
        amountText.setText(playerQty + " x " + PaymentUtil.formatMoney(amount));
        taxText.setText(PaymentUtil.formatMoney(tax));
        serviceFeeText.setText(getContext().getString(StringIds.EJ) + " " + PaymentUtil.formatMoney(serviceFee));
    }
}
