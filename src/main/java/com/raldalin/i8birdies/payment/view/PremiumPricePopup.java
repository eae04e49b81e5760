/*
 * Popup content beside a tee-time price. Its two text lines are filled only by setPrice: one shows
 * the price times the players, the other shows a premium member's saving.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.payment.Money;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.payment.PaymentUtil;

/**
 * Popup content beside a tee-time price: the price for the players and what a premium member
 * saves on it.
 */
public class PremiumPricePopup extends LinearLayout {

    private final TextView priceText;
    private final TextView savingText;

    public PremiumPricePopup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        priceText = new TextView(context);
        savingText = new TextView(context);
        addView(priceText);
        addView(savingText);
    }

    /**
     * Four players at a price formatted as "$25.00" give "4 x $25.00". The saving goes in as the
     * format argument of the premiumPriceSaving string.
     */
    public void setPrice(int players, Money price, Money saving) {
        priceText.setText(players + " x " + PaymentUtil.formatMoney(price));
        savingText.setText(getContext().getString(R.string.premiumPriceSaving, PaymentUtil.formatMoney(saving)));
    }
}
