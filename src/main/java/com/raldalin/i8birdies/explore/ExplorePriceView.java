/*
 * A price label with a struck-through original-price line. The strike-through is set once when the
 * view is built. Each setTextStr overload writes the price text and then hides the original-price
 * line.
 */
package com.raldalin.i8birdies.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.BaseView;

public class ExplorePriceView extends BaseView {
    private TextView priceText, originalPriceText;

    public ExplorePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.explore_price_view, this);
        priceText = (TextView) findChildView(ViewIds.price);
        originalPriceText = (TextView) findChildView(ViewIds.original_price);
        // Sets the strike-through flag on the paint once, so the original price is always drawn
        // crossed out.
        originalPriceText.getPaint().setStrikeThruText(true);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    /**
     * Prefixes the integer with "G$", so 150 is shown as "G$150".
     */
    private void setTextStr(int price) {
        priceText.setText("G$" + String.valueOf(price));
        originalPriceText.setVisibility(GONE);
    }

    /**
     * Shows the string exactly as given.
     */
    private void setTextStr(String price) {
        priceText.setText(price);
        originalPriceText.setVisibility(GONE);
    }

    /**
     * Shows the text returned by getAmountInBasic as it is, with no prefix added.
     */
    public void setTextStr(Money price) {
        priceText.setText(price.getAmountInBasic());
        originalPriceText.setVisibility(GONE);
    }
}
