/*
 * Inflates a purchase tab layout and sets up its buy button. A tap first records a pro-shop click,
 * but only when the hosting context is the premium intro page. It then always opens the premium
 * purchase screen.
 */
package com.raldalin.i8birdies.premium.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.BaseLinearLayout;

public class PurchaseTabView extends BaseLinearLayout {
    public PurchaseTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initView(final Context context, AttributeSet attributeSet, int i) {
        inflate(context, LayoutRes.purchase_tab_view, this);
        // Kept so the click listener can read this view's tag. The tag is cast to String as the
        // tracking source, so it must be a String or null, or the tap throws.
        final PurchaseTabView purchaseTabView = this;
        ((Button) findViewById(IdRes.buy_button)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tracked when shown inside the premium detail page
                if (context instanceof PremiumIntroHtmlActivity) {
                    StatisticsUtil.trackProshopClick((String) purchaseTabView.getTag(), "button_in_detail_page");
                }
                // This runs whether or not the click was tracked, so the purchase screen opens
                // from any host.
                BuyPremiumActivity.launch(purchaseTabView.getTActivity());
            }
        });
    }
}
