/*
 * Fills three labelled icons for a tee-time rate: player count, hole count and whether a cart is
 * included. Rates come in through bindRate, which derives the player text from the supported
 * counts, or through the invoice methods, which take an explicit count. Both paths end in
 * setService for the hole and cart icons. tintPlayerIcon recolors the player icon and text
 * afterwards and works on a copy of the drawable.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseView;

import java.util.List;


public class ServiceIconGroupView extends BaseView {
    private TextView playerCountView;
    private TextView holeView;
    private TextView cartView;

    public ServiceIconGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies the drawable through its constant state when it has one, then wraps and mutates it so
     * a tint does not spread to other views built from the same resource.
     */
    private Drawable tintDrawable(Drawable origin) {
        Drawable drawable;
        Drawable.ConstantState state = origin.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        } else {
            drawable = origin;
        }
        return DrawableCompat.wrap(drawable).mutate();
    }

    private void setService(TeeTimeRate rate) {
        // One check drawable instance is placed on both the hole and cart views.
        VectorDrawableCompat check = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_check, null);
        Drawable drawable;
        // Only 18 and 9 holes set icons; any other count leaves whatever holeView showed before,
        // including icons from an earlier bind.
        switch (rate.getHoleCount()) {
            case 18:
                drawable = getResources().getDrawable(R.drawable.ic_18_holes);
                holeView.setCompoundDrawablesWithIntrinsicBounds(
                        check,
                        null, drawable, null);
                break;
            case 9:
                drawable = getResources().getDrawable(R.drawable.ic_9_holes);
                holeView.setCompoundDrawablesWithIntrinsicBounds(
                        check,
                        null, drawable, null);
                break;
        }

        drawable = getResources().getDrawable(R.drawable.ic_cart);
        cartView.setCompoundDrawablesWithIntrinsicBounds(
                check,
                null, drawable, null);

        // The cart icons are always set; only visibility depends on the rate.
        cartView.setVisibility(rate.isCartIncluded() ? VISIBLE : GONE);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutIds.view_service_icon_group, this, true);

        playerCountView = (TextView) findView(ViewIds.player_count_text);
        holeView = (TextView) findView(ViewIds.hole_text);
        cartView = (TextView) findView(ViewIds.cart_text);
    }

    public void bindRate(TeeTimeRate rate) {
        if (rate == null) {
            return;
        }
        List supportedPlayerCounts = rate.getSupportedPlayerCounts();
        // One count shows alone, and several show first-last in list order; for example, [2, 3, 4]
        // gives "2-4". An empty list leaves the text unchanged.
        if (supportedPlayerCounts.size() == 1) {
            playerCountView.setText(String.valueOf(supportedPlayerCounts.get(0)));
        } else if (supportedPlayerCounts.size() > 0) {
            playerCountView.setText(supportedPlayerCounts.get(0) + "-" +
                    supportedPlayerCounts.get(supportedPlayerCounts.size() - 1));
        }

        setService(rate);
    }

    public void bindInvoice(TeeTimeInvoice invoice) {
        // Uses the player count stored on the invoice.
        bindInvoiceWithPlayers(invoice, invoice.getPlayerCount());
    }

    public void bindInvoiceWithPlayers(TeeTimeInvoice invoice, int players) {
        playerCountView.setText(String.valueOf(players));
        setService(invoice.getTeeTimeRate());
    }

    public void tintPlayerIcon() {
        // Index 0 is the left drawable, and it must be set, since tintDrawable calls
        // getConstantState on it.
        Drawable origin = playerCountView.getCompoundDrawables()[0];
        Drawable drawable = tintDrawable(origin);
        DrawableCompat.setTint(drawable, AppUtil.getColor(R.color.service_icon_highlight));
        // The tinted copy replaces the left drawable and clears the other three sides.
        playerCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        playerCountView.setTextColor(AppUtil.getColor(R.color.service_icon_highlight));
    }
}
