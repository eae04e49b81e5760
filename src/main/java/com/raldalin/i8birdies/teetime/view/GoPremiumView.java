/*
 * Premium upsell banner that shows how much premium would have saved on the current fee and opens
 * the premium purchase screen when tapped. Each bind method hides the view when holdSelf is set or
 * the fee is missing. Otherwise it writes the saved amount into saved_amount and shows the view
 * only when that amount is positive.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.payment.MarketplaceFeeBreakdown;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

public class GoPremiumView extends BaseCustomView implements View.OnClickListener {

    public GoPremiumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoPremiumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_go_premium, this, true);
    }

    /**
     * The saved amount is the marketplace fee minus any discount. A fee of 5.00 with a 1.50
     * discount shows 3.50. A discount equal to the fee gives zero, which is not positive, so the
     * view hides. With no discount the full fee is shown.
     */
    public void bindStoreFee(Money marketPlaceFee, Money discount,
            boolean holdSelf) {
        if (holdSelf || marketPlaceFee == null) {
            this.setVisibility(View.GONE);
        } else {
            TextView tv = (TextView)findById(ViewIds.saved_amount);
            Money money = discount == null ? marketPlaceFee : marketPlaceFee
                    .substract(discount);
            // The text is written before visibility is decided, so a hidden view still holds the
            // last amount.
            tv.setText(money.getAmountInBasic());
            setVisibility(money.isPositive() ? VISIBLE : GONE);
        }
    }

    /**
     * Uses the fee's precomputed premium saving instead of subtracting a discount; a null saving
     * hides the view.
     */
    public void bindPaymentFee(PaymentFee fee, boolean holdSelf) {
        if (holdSelf || fee == null) {
            this.setVisibility(View.GONE);
        } else {
            TextView tv = (TextView)findById(ViewIds.saved_amount);
            Money money = fee.getSavedFeeForPremium();
            if (money != null) {
                tv.setText(money.getAmountInBasic());
                setVisibility(money.isPositive() ? VISIBLE : GONE);
            } else
                this.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as bindStoreFee, with both the fee and the discount taken from the breakdown. A
     * missing breakdown or fee hides the view.
     */
    public void bindMarketplaceFee(MarketplaceFeeBreakdown feeBreakDown,
            boolean holdSelf) {
        if (holdSelf || feeBreakDown == null
                || feeBreakDown.getMarketplaceFee() == null) {
            this.setVisibility(View.GONE);
        } else {
            Money marketPlaceFee = feeBreakDown.getMarketplaceFee(), discount = feeBreakDown
                    .getDiscount();
            TextView tv = (TextView)findById(ViewIds.saved_amount);

            Money money = discount == null ? marketPlaceFee : marketPlaceFee
                    .substract(discount);
            tv.setText(money.getAmountInBasic());
            setVisibility(money.isPositive() ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The premium source is logged as Payment before the purchase screen starts.
        StatisticsUtil.logPremiumSource(StatisticsUtil.PremiumSource.Payment);
        BuyPremiumActivity.start(getTActivity());
    }
}
