package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.BaseLinearLayout;

/**
 * The header only inflates its layout; it has no state or listeners.
 */
public class PaymentMethodManageHeaderView extends BaseLinearLayout {
    public PaymentMethodManageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, ResourceIds3.header_payment_method_manage, this);
    }
}
