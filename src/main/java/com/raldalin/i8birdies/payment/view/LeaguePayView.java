package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.raldalin.i8birdies.payment.PaymentUtil;

/**
 * A paid league on the payment result page: the league name and what was paid for it. With a
 * second order paid together (withSubOrder) the line shows the league's own amount; alone it shows
 * the league's total.
 */
public class LeaguePayView extends LinearLayout {

    private final TextView nameText;
    private final TextView amountText;

    public LeaguePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        amountText = new TextView(context);
        addView(nameText);
        addView(amountText);
    }

    public void bind(LeagueEntry leagueEntry, boolean withSubOrder) {
        nameText.setText(leagueEntry.getLeague().getName());
        amountText.setText(PaymentUtil.formatMoney(withSubOrder
                ? leagueEntry.getPaymentFee().getAmount()
                : leagueEntry.getPaymentFee().getTotal()));
    }
}
