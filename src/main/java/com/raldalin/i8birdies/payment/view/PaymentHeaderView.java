/*
 * Renders a payment summary: it inflates one layout and fills its rows for subtotal, tax, service
 * fee, discounts, premium savings and total, for several purchase types. initViews stores each
 * child view in a field, and every public bind method then writes text and visibility into those
 * shared fields, so each bind method depends on initViews having run first. Each bind method reads
 * a PaymentFee or a fee breakdown object and decides which discount rows to show from a premium
 * flag. Depending on the method, that flag comes from the IabManager singleton, from the fee, or
 * from the entry. Tee-time invoices have two modes: the invoice screen hides the detail rows
 * behind a popup toggle, and the other screen shows the full rows plus a coupon view. Small
 * private helpers build that popup and open the terms screen.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.store.OrderLineItem;
import com.selvoza.golf.common.bean.domain.store.StoreEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;
import com.selvoza.golf.common.bean.domain.store.StoreProduct;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixEntry;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.coupon.view.CouponDiscountView;
import com.raldalin.i8birdies.payment.adapter.TransactionData;
import com.raldalin.i8birdies.payment.MarketplaceFeeBreakdown;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.store.StoreFeeBreakdown;
import com.raldalin.i8birdies.store.StoreOrderPricing;
import com.raldalin.i8birdies.store.StoreOrderPricingFactory;
import com.raldalin.i8birdies.teetime.view.GoPremiumView;
import com.raldalin.i8birdies.teetime.view.PremiumSavedMoneyView;
import com.raldalin.i8birdies.teetime.view.TeeTimeOrderItemView;
import com.raldalin.i8birdies.teetime.view.TermsNoticeView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.ViewUtils;
import com.raldalin.i8birdies.view.BaseView;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;


public class PaymentHeaderView extends BaseView {

    /**
     * Child views looked up once in initViews. Bind methods only change their text and visibility,
     * and no method restores them all, so whatever one bind call shows stays shown until a later
     * call changes it.
     */
    private TextView titleView, subtitleView, amountView, subtotalView, pointsView;
    /**
     * rowA, rowB and rowC are hidden together on the tee-time invoice screen, so only the item
     * rows and the popup toggle are left to show the price.
     */
    private RelativeLayout rowA, rowB, rowC;
    private TextView labelView, taxView, feeLabelView, dueLabelView, serviceFeeLabelView;
    private TextView totalView, serviceFeeView;
    private TextView premiumDiscountView;
    private TextView marketplaceNameView;
    private TextView marketplaceAmountView;
    private TextView marketplaceFeeLabelView;
    private TextView marketplaceSubtotalView;
    private LinearLayout marketplaceContainer;
    private FrameLayout discountContainer;
    private FrameLayout premiumDiscountContainer;
    private TextView serviceFeeDiscountView, redeemView;
    private ImageView iconView, storeIconView, premiumIconView;
    /**
     * Two label-and-amount rows. Store subscriptions use them for order and renewal amounts, and
     * tee times use them for the online and at-course amounts.
     */
    private TeeTimeOrderItemView primaryItemView, secondaryItemView;
    private View topDividerView, footerDividerView, dividerView;
    private TermsNoticeView termsNoticeView;
    private CouponDiscountView couponDiscountView;
    private PremiumSavedMoneyView premiumSavedMoneyView;
    private GoPremiumView goPremiumView;
    private TextView quantityBadgeView;
    private ImageView toggleButtonView;
    private LinearLayout premiumRowContainer, premiumSavedRow, premiumServiceRow, redeemRow;
    private TextView premiumAmountView;
    private TextView premiumServiceDiscountView;
    private RelativeLayout marketplaceRow;

    public PaymentHeaderView(Context context) {
        super(context);
    }

    public PaymentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new row view on every call, match-parent wide and 90dp tall, so each popup gets its
     * own view and no instance is shared between popups.
     */
    private PaymentFeeRowView createFeeRowView() {
        PaymentFeeRowView view = new PaymentFeeRowView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.dpToPx(90)));
        return view;
    }

    /**
     * Fills the popup row with the player count and the fee's amount, tax and service fee, then
     * anchors the popup to the tapped view. The two dp values, 120 and 65, are converted to pixels
     * before they are passed to ViewUtils.showPopup.
     */
    private void showFeeBreakdown(int playerQty, PaymentFee rate, View v) {
        PaymentFeeRowView feeRowView = createFeeRowView();
        feeRowView.bindFees(playerQty, rate.getAmount(), rate.getTax(), rate.getServiceFee());
        ViewUtils.showPopup(v, feeRowView, AppUtil.dpToPx(120), AppUtil.dpToPx(65));
    }

    /**
     * Matches the click callback built in showTermsNotice. The tapped view is passed in but not
     * read; only the invoice goes on to openTermsActivity.
     */
    private void openInvoiceTerms(TeeTimeInvoice invoice, View v) {
        openTermsActivity(invoice);
    }

    /**
     * Makes the coupon view visible and hands it the coupon and the fee's due-online total. The
     * coupon is passed through unchecked, so it may be null here.
     */
    private void showCouponDiscount(UserCoupon coupon, Money dueOnlineTotal) {
        couponDiscountView.setVisibility(View.VISIBLE);
        couponDiscountView.updateCouponAndTotal(coupon, dueOnlineTotal);
    }

    /**
     * Writes amount, tax, service fee and total, then turns on discount rows according to
     * IabManager's premium state. Discount rows are only ever made visible in this method, never
     * hidden. The three discount getters are dereferenced directly, so the fee must supply
     * non-null values for the branch that runs.
     */
    private void bindFeeDetails(PaymentFee paymentFee, boolean isPremiumSelected) {
        amountView.setText(PaymentUtil.formatMoney(paymentFee.getAmount()));
        taxView.setText(PaymentUtil.formatMoney(paymentFee.getTax()));
        serviceFeeView.setText(PaymentUtil.formatMoney(paymentFee.getServiceFee()));
        totalView.setText(PaymentUtil.formatMoney(paymentFee.getTotal()));

        if (IabManager.instance.isPremium()) {
            // premium discount
            if (paymentFee.getDiscountForPremium().isPositive()) {
                // With isPremiumSelected false the premium discount always shows. With it true,
                // the discount is hidden when the subscription is inactive or in trial. For
                // example, selected plus active gives shown, and selected plus trial gives hidden.
                // The only caller in this class passes false.
                boolean hideDiscount = isPremiumSelected &&
                        (!IabManager.instance.isSubscriptionActive() || IabManager.instance.isTrialPeriod());
                premiumDiscountContainer
                        .setVisibility(hideDiscount ? View.GONE : View.VISIBLE);
                premiumDiscountView.setVisibility(hideDiscount ? View.GONE : View.VISIBLE);
                premiumDiscountView
                        .setText("-" + PaymentUtil.formatMoney(paymentFee.getDiscountForPremium()));
            }
            // premium service fee discount
            if (paymentFee.getDiscountForPremiumServiceFee().isPositive()) {
                discountContainer.setVisibility(View.VISIBLE);
                premiumIconView.setVisibility(View.VISIBLE);
                // Premium users get the icon in place of the text label. The non-premium branch
                // below does the reverse: it hides the icon and shows the label with its own
                // string.
                premiumIconView.setImageResource(R.drawable.F7);
                serviceFeeLabelView.setVisibility(View.GONE);
                serviceFeeDiscountView.setVisibility(View.VISIBLE);
                serviceFeeDiscountView
                        .setText("-" + PaymentUtil.formatMoney(paymentFee.getDiscountForPremiumServiceFee()));
            }
        } else {
            // non-premium service fee discount
            if (paymentFee.getDiscountForNonPremiumServiceFee().isPositive()) {
                discountContainer.setVisibility(View.VISIBLE);
                premiumIconView.setVisibility(View.GONE);
                serviceFeeLabelView.setVisibility(View.VISIBLE);
                serviceFeeLabelView.setText(StringIds.eC);
                serviceFeeDiscountView.setVisibility(View.VISIBLE);
                serviceFeeDiscountView
                        .setText("-" + PaymentUtil.formatMoney(paymentFee.getDiscountForNonPremiumServiceFee()));
            }
        }
        // The go-premium view is bound whichever branch ran, using the same premium state that
        // chose the discount rows.
        goPremiumView.bindPaymentFee(paymentFee, IabManager.instance.isPremium());
    }

    /**
     * Does nothing when getTActivity returns null, which avoids starting an activity from a
     * detached view. Otherwise it opens PlainTextActivity with two string ids, 0, the invoice
     * terms text and true.
     */
    private void openTermsActivity(TeeTimeInvoice invoice) {
        BaseActivity activity = getTActivity();
        if (activity == null) return;
        PlainTextActivity.start(activity,
                StringIds.lQ, StringIds.I5,
                0, invoice.getTerms(), true);
    }

    /**
     * Sets the title from the instruction and the subtitle from a fixed string, then leaves every
     * fee row to bindFeeDetails with premium-selected false, so the trial rule never hides the
     * premium discount here.
     */
    public void bindInstructionEntry(InstructionEntry instructionEntry) {
        titleView.setText(instructionEntry.getInstruction().getTitle());
        subtitleView.setText(StringIds.eo);
        amountView.setText(PaymentUtil.formatMoney(instructionEntry.getPaymentFee().getAmount()));
        bindFeeDetails(instructionEntry.getPaymentFee(), false);
    }

    /**
     * Unlike bindFeeDetails, this method hides the discount views when there is no discount, so
     * calling it again on the same view cannot leave a stale discount row. The total shown is the
     * fee's own total, not a sum computed here.
     */
    public void bindLeagueEntry(LeagueEntry leagueEntry) {
        titleView.setText(leagueEntry.getLeague().getName());
        subtitleView.setText(StringIds.sn);
        amountView.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getAmount()));

        subtotalView.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getAmount()));
        taxView.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getTax()));
        feeLabelView.setText(StringIds.EJ);
        serviceFeeView.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getServiceFee()));
        // Picks the premium or non-premium service-fee discount from IabManager. The null check
        // below lets a fee without that discount fall to the hidden branch.
        Money discount = IabManager.instance.isPremium() ? leagueEntry.getPaymentFee().getDiscountForPremiumServiceFee() :
                leagueEntry.getPaymentFee().getDiscountForNonPremiumServiceFee();
        if (discount != null && discount.isPositive()) {
            discountContainer.setVisibility(View.VISIBLE);
            premiumIconView.setVisibility(IabManager.instance.isPremium() ? View.VISIBLE : View.GONE);
            serviceFeeLabelView.setVisibility(IabManager.instance.isPremium() ? View.GONE : View.VISIBLE);
            serviceFeeDiscountView.setVisibility(View.VISIBLE);
            serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(discount));
        } else {
            discountContainer.setVisibility(View.GONE);
            serviceFeeDiscountView.setVisibility(View.GONE);
        }
        goPremiumView.bindPaymentFee(leagueEntry.getPaymentFee(), IabManager.instance.isPremium());
        totalView.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getTotal()));
    }

    /**
     * Builds a MarketplaceFeeBreakdown for the player count and fills every row from that
     * breakdown instead of from a raw PaymentFee. A count of 1 or less takes the singular strings.
     * For example, 3 players formats the Rc and HJ strings with 3.
     */
    public void bindMarketplaceEntry(MarketplaceEntry marketplaceEntry, int playerCount) {
        int qty = playerCount;
        MarketplaceFeeBreakdown breakdown = MarketplaceFeeBreakdown.create(marketplaceEntry, qty);

        titleView.setText(marketplaceEntry.getMarketplaceEntity().getName());
        subtitleView.setText(qty <= 1 ? getContext().getString(StringIds.fy) :
                getContext().getString(StringIds.Rc, qty));
        amountView.setText(PaymentUtil.formatMoney(breakdown.getAmount()));

        subtotalView.setText(PaymentUtil.formatMoney(breakdown.getAmount()));
        taxView.setText(PaymentUtil.formatMoney(breakdown.getTax()));
        feeLabelView.setText(qty <= 1 ? getContext().getString(StringIds.EJ) :
                getContext().getString(StringIds.HJ, qty));
        serviceFeeView.setText(PaymentUtil.formatMoney(breakdown.getServiceFee()));
        // The breakdown's discount is used without a null check, so MarketplaceFeeBreakdown must
        // return a Money object here. A non-positive value hides both discount views.
        Money discount = breakdown.getServiceFeeDiscount();
        if (discount.isPositive()) {
            discountContainer.setVisibility(View.VISIBLE);
            premiumIconView.setVisibility(IabManager.instance.isPremium() ? View.VISIBLE : View.GONE);
            serviceFeeLabelView.setVisibility(IabManager.instance.isPremium() ? View.GONE : View.VISIBLE);
            serviceFeeDiscountView.setVisibility(View.VISIBLE);
            serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(discount));
        } else {
            discountContainer.setVisibility(View.GONE);
            serviceFeeDiscountView.setVisibility(View.GONE);
        }
        // The marketplace variant of the go-premium binding takes the whole breakdown rather than
        // a PaymentFee.
        goPremiumView.bindMarketplaceFee(breakdown, IabManager.instance.isPremium());
        totalView.setText(PaymentUtil.formatMoney(breakdown.getTotal()));
    }

    /**
     * Shows a league entry fee and a marketplace membership together. The marketplace side is
     * priced for one unit through createForLeague with the flag true. The league side defaults to
     * an all-zero PaymentFee, so the later getAmount and getTax calls still work when the league
     * has no valid entry fee.
     */
    public void bindMarketplaceLeague(MarketplaceEntry marketplace, LeagueEntry leagueEntry) {
        //marketplace
        MarketplaceFeeBreakdown marketplaceBreakdown = MarketplaceFeeBreakdown.createForLeague(marketplace, 1, true);
        //league
        Money zero = Money.of(0L);
        PaymentFee leagueBreakdown = PaymentFee.newPaymentFee(zero,
                zero, zero, zero, zero);
        if (leagueEntry.getLeague().hasValidEntryFee()) {
            leagueBreakdown = leagueEntry.getPaymentFee();
        }
        Money leagueDiscount = null;
        if (leagueEntry.getLeague().hasValidEntryFee()) {
            leagueDiscount = IabManager.instance.isPremium() ? leagueEntry.getPaymentFee().getDiscountForPremiumServiceFee() :
                    leagueEntry.getPaymentFee().getDiscountForNonPremiumServiceFee();
        }

        // The marketplace block is made visible here. No other method in this class hides it, so
        // it stays visible for any later bind on this view.
        marketplaceContainer.setVisibility(View.VISIBLE);
        titleView.setText(leagueEntry.getLeague().getName());
        // A zero amount shows the Af string in color z instead of formatted money, and a positive
        // one shows the formatted amount in color a. For example, a league with no valid entry fee
        // has 0 cents and gets the Af text. The marketplace amount below follows the same rule.
        amountView.setText(leagueBreakdown.getAmount().getAmountInCents() > 0 ? PaymentUtil.formatMoney(leagueBreakdown.getAmount()) : AppUtil.getString(StringIds.Af));
        amountView.setTextColor(AppUtil.getColor(leagueBreakdown.getAmount().getAmountInCents() > 0 ? R.color.a : R.color.z));
        marketplaceNameView.setText(marketplace.getMarketplaceEntity().getName());
        marketplaceAmountView.setText(marketplaceBreakdown.getAmount().getAmountInCents() > 0 ? PaymentUtil.formatMoney(marketplaceBreakdown.getAmount()) : AppUtil.getString(StringIds.Af));
        marketplaceAmountView.setTextColor(AppUtil.getColor(marketplaceBreakdown.getAmount().getAmountInCents() > 0 ? R.color.a : R.color.z));
        subtitleView.setText(StringIds.sn);

        subtotalView.setText(PaymentUtil.formatMoney(leagueBreakdown.getAmount()));

        marketplaceRow.setVisibility(View.VISIBLE);
        marketplaceFeeLabelView.setText(StringIds.eT);
        marketplaceSubtotalView.setText(PaymentUtil.formatMoney(marketplaceBreakdown.getAmount()));

        // The tax row combines the league tax with the marketplace breakdown's amount tax. The
        // service-fee row and its discount come only from the marketplace breakdown.
        taxView.setText(PaymentUtil.formatMoney(leagueBreakdown.getTax().add(marketplaceBreakdown.getAmountTax())));

        feeLabelView.setText(StringIds.EJ);
        serviceFeeView.setText(PaymentUtil.formatMoney(marketplaceBreakdown.getServiceFee()));
        Money discount = marketplaceBreakdown.getServiceFeeDiscount();
        if (discount.isPositive()) {
            discountContainer.setVisibility(View.VISIBLE);
            premiumIconView.setVisibility(IabManager.instance.isPremium() ? View.VISIBLE : View.GONE);
            serviceFeeLabelView.setVisibility(IabManager.instance.isPremium() ? View.GONE : View.VISIBLE);
            serviceFeeDiscountView.setVisibility(View.VISIBLE);
            serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(discount));
        } else {
            discountContainer.setVisibility(View.GONE);
            serviceFeeDiscountView.setVisibility(View.GONE);
        }
        goPremiumView.bindMarketplaceFee(marketplaceBreakdown, IabManager.instance.isPremium());
        // Total = league amount + league tax + marketplace total. For example, 20.00 + 1.60 +
        // 55.00 shows 76.60. Only the league's amount and tax join the marketplace total here.
        Money allSub = leagueBreakdown.getAmount().add(leagueBreakdown.getTax());
        totalView.setText(PaymentUtil.formatMoney(allSub.add(marketplaceBreakdown.getTotal())));
    }

    /**
     * Takes one of two paths by product type. Merchandise is priced by StoreOrderPricingFactory,
     * and every other type goes through the static StoreOrderPricing helpers and the first order
     * line. Both paths finish by hiding the top divider, the footer divider and the Lx view.
     */
    public void bindStoreEntry(StoreEntry storeEntry, StoreOrderInfo orderInfo) {
        if (orderInfo.getProductType() == StoreProduct.StoreProductType.MERCHANDISE) {
            StoreFeeBreakdown breakdown = StoreOrderPricingFactory.create(storeEntry, orderInfo);

            // The subtotal row appears only for a positive money subtotal. The same test later
            // decides whether points sit beside the total or replace it.
            if (breakdown.getSubtotal().isPositive()) {
                subtotalView.setVisibility(View.VISIBLE);
                subtotalView.setText(breakdown.getSubtotal().getAmountInBasic());
            } else {
                subtotalView.setVisibility(View.GONE);
            }
            taxView.setText(PaymentUtil.formatMoney(breakdown.getTax()));
            // This total may be overwritten further down, when the order has points but no
            // positive subtotal.
            totalView.setText(breakdown.getTotal().getAmountInBasic());

            subtitleView.setText(AppUtil.formatString(StringIds.wq, breakdown.getItemCount()));
            labelView.setText(StringIds.YO);
            // The points count drives both the quantity badge and the points or total row below. A
            // count of zero or less hides the badge.
            int badgeQty = breakdown.getPoints();
            if (badgeQty > 0) {
                quantityBadgeView.setVisibility(View.VISIBLE);
                quantityBadgeView.setText(String.valueOf(badgeQty));
            } else {
                quantityBadgeView.setVisibility(View.GONE);
            }
            feeLabelView.setText(AppUtil.getString(StringIds.eL));
            serviceFeeView.setText(PaymentUtil.formatMoney(breakdown.getFee()));

            discountContainer.setVisibility(View.GONE);
            serviceFeeDiscountView.setVisibility(View.GONE);
            dueLabelView.setText(StringIds.NS);

            // Points with a positive subtotal show a separate points row next to the money total.
            // Points with no positive subtotal put the point count into totalView and show the
            // store icon. For example, subtotal 0 and 500 points shows "500" as the total.
            if (badgeQty > 0) {
                if (breakdown.getSubtotal().isPositive()) {
                    pointsView.setVisibility(View.VISIBLE);
                    pointsView.setText(String.valueOf(badgeQty));
                    storeIconView.setVisibility(View.GONE);
                } else {
                    storeIconView.setVisibility(View.VISIBLE);
                    totalView.setText(String.valueOf(badgeQty));
                    pointsView.setVisibility(View.GONE);
                }
            } else {
                pointsView.setVisibility(View.GONE);
            }
        } else {
            // Expects at least one order line, because get(0) is read without a size check. Only
            // the first line's purchase quantity reaches the subtitle.
            OrderLineItem orderLineItem = storeEntry.getOrderLineItems().get(0);
            subtitleView.setText(AppUtil.formatString(StringIds.QT, orderLineItem.getPurchaseQuantity()));
            subtotalView.setText(StoreOrderPricing.getSubtotal(storeEntry).getAmountInBasic());
            labelView.setText(StringIds.YO);
            taxView.setText(PaymentUtil.formatMoney(StoreOrderPricing.getTax(storeEntry)));

            feeLabelView.setText(AppUtil.getString(StringIds.EJ));
            serviceFeeView.setText(PaymentUtil.formatMoney(StoreOrderPricing.getServiceFee(storeEntry)));
            Money discount = StoreOrderPricing.getServiceFeeDiscount(storeEntry);
            if (discount.isPositive()) {
                discountContainer.setVisibility(View.VISIBLE);
                premiumIconView.setImageResource(R.drawable.F7);
                // In this path the icon-or-label choice follows storeEntry.isPremium() rather than
                // IabManager. Both the image and the label text are set again here, so they do not
                // depend on an earlier bind.
                premiumIconView.setVisibility(storeEntry.isPremium() ? View.VISIBLE : View.GONE);
                serviceFeeLabelView.setText(StringIds.jC);
                serviceFeeLabelView.setVisibility(storeEntry.isPremium() ? View.GONE : View.VISIBLE);
                serviceFeeDiscountView.setVisibility(View.VISIBLE);
                serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(discount));
            } else {
                discountContainer.setVisibility(View.GONE);
                serviceFeeDiscountView.setVisibility(View.GONE);
            }
            // The go-premium view compares the full and the discounted service fee, using the
            // entry's own premium flag.
            goPremiumView.bindStoreFee(StoreOrderPricing.getFullServiceFee(storeEntry),
                    StoreOrderPricing.getDiscountedServiceFee(storeEntry),
                    storeEntry.isPremium());
            // Non-merchandise orders show two rows, the order amount now and the renewal amount
            // computed with the order info. The due total comes from the order info, not from the
            // entry.
            primaryItemView.setVisibility(View.VISIBLE);
            primaryItemView.setLeftText(AppUtil.getString(StringIds.NS));
            primaryItemView.setRightText(StoreOrderPricing.getOrderAmount(storeEntry).getAmountInBasic());
            primaryItemView.setRightTextAppearance(getContext(), R.style.q);

            secondaryItemView.setVisibility(View.VISIBLE);
            secondaryItemView.setLeftText(StringIds.Fb);
            secondaryItemView.setRightText(StoreOrderPricing.getRenewalAmount(storeEntry, orderInfo).getAmountInBasic());
            secondaryItemView.setRightTextAppearance(getContext(), R.style.q);
            dueLabelView.setText(StringIds.Z9);
            totalView.setText(StoreOrderPricing.getDueTotal(orderInfo).getAmountInBasic());
        }

        topDividerView.setVisibility(View.GONE);
        footerDividerView.setVisibility(View.GONE);
        findViewById(ViewIds.Lx).setVisibility(View.GONE);
    }

    /**
     * Premium state comes from the fee's own isPremium flag, not from IabManager. The total shown
     * is the payment order info amount, not the fee's total.
     */
    public void bindMellaNixEntry(MellaNixEntry mellaNixEntry) {
        PaymentFee paymentFee = mellaNixEntry.getPaymentFee();

        topDividerView.setVisibility(View.GONE);
        String pro = mellaNixEntry.getMellaNix().getName();
        String subtitle = AppUtil.formatString(StringIds.eP, pro);
        subtitleView.setText(subtitle);
        subtotalView.setText(paymentFee.getAmount().getAmountInBasic());
        String label = AppUtil.getString(StringIds.gP);
        labelView.setText(label);
        taxView.setText(PaymentUtil.formatMoney(paymentFee.getTax()));
        feeLabelView.setText(AppUtil.getString(StringIds.fP));
        serviceFeeView.setText(PaymentUtil.formatMoney(paymentFee.getServiceFee()));
        boolean premium = paymentFee.isPremium();
        Money discount = null;
        if (premium) {
            discount = paymentFee.getDiscountForPremiumServiceFee();
        } else {
            discount = paymentFee.getDiscountForNonPremiumServiceFee();
        }
        // A null or non-positive discount hides both discount views. Otherwise the icon shows for
        // premium and the text label for non-premium.
        if (discount != null && discount.isPositive()) {
            discountContainer.setVisibility(View.VISIBLE);
            premiumIconView.setImageResource(R.drawable.F7);
            premiumIconView.setVisibility(premium ? View.VISIBLE : View.GONE);
            serviceFeeLabelView.setVisibility(premium ? View.GONE : View.VISIBLE);
            serviceFeeDiscountView.setVisibility(View.VISIBLE);
            serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(discount));
        } else {
            discountContainer.setVisibility(View.GONE);
            serviceFeeDiscountView.setVisibility(View.GONE);
        }

        // Both item rows are hidden, so rows left visible by an earlier store or tee-time bind do
        // not show for this entry.
        primaryItemView.setVisibility(View.GONE);
        secondaryItemView.setVisibility(View.GONE);
        dueLabelView.setText(StringIds.OS);
        totalView.setText(mellaNixEntry.getPaymentOrderInfo().getAmount().getAmountInBasic());
        footerDividerView.setVisibility(View.GONE);
        findView(ViewIds.Lx).setVisibility(View.GONE);
    }

    /**
     * Shortcut for the invoice screen: it binds in invoice mode and passes the coupon through.
     */
    public void bindTeeTimeInvoice(TeeTimeInvoice invoice, UserCoupon coupon) {
        bindTeeTimeInvoiceDetails(invoice, true, coupon);
    }

    /**
     * invoiceScreen true collapses the subtotal, tax and fee rows behind a toggle that opens a
     * popup. False fills those rows with labels that depend on the player count and shows the
     * coupon view. Both modes first hide the discount and premium rows and then turn on only those
     * the fee supports, so their visibility does not carry over from an earlier call.
     */
    public void bindTeeTimeInvoiceDetails(TeeTimeInvoice invoice, boolean invoiceScreen, UserCoupon coupon) {
        int playerQty = invoice.getPlayerCount();
        PaymentFee paymentFee = invoice.getTeeTimeRate().getPaymentFee();

        boolean premiumSelected = paymentFee.isPremium();
        topDividerView.setVisibility(View.GONE);
        if (invoiceScreen) {
            dividerView.setVisibility(View.GONE);
            toggleButtonView.setVisibility(View.VISIBLE);
            // invoice payment screen
            primaryItemView.setContainerPadding(AppUtil.dpToPx(15), 0);
            rowA.setVisibility(View.GONE);
            rowB.setVisibility(View.GONE);
            rowC.setVisibility(View.GONE);

            // The click listener captures this call's player count and fee. A later bind replaces
            // the listener, so the popup always reflects the most recent invoice.
            toggleButtonView.setOnClickListener(v1 -> showFeeBreakdown(playerQty, paymentFee, v1));
        } else {
            // Exactly 1 player takes the singular string. Any other count, 0 included, formats the
            // plural string. For example, 4 players gives String.format of Vh with 4. The two
            // labels below use the same rule.
            subtitleView.setText(playerQty == 1 ? AppUtil.getString(StringIds.Wh) :
                    String.format(AppUtil.getString(StringIds.Vh), playerQty));
            subtotalView.setText(paymentFee.getAmount().getAmountInBasic());
            labelView.setText(playerQty == 1 ? AppUtil.getString(StringIds.SG) :
                    String.format(AppUtil.getString(StringIds.RG), playerQty));
            taxView.setText(PaymentUtil.formatMoney(paymentFee.getTax()));
            feeLabelView.setText(playerQty == 1 ? AppUtil.getString(StringIds.GJ) :
                    String.format(AppUtil.getString(StringIds.FJ), playerQty));
            serviceFeeView.setText(PaymentUtil.formatMoney(paymentFee.getServiceFee()));
        }
        discountContainer.setVisibility(View.GONE);
        serviceFeeDiscountView.setVisibility(View.GONE);
        premiumRowContainer.setVisibility(View.GONE);
        premiumSavedRow.setVisibility(View.GONE);
        premiumServiceRow.setVisibility(View.GONE);

        // The redeem row is shown only for a positive redeem amount. This method never hides it,
        // so it stays visible if an earlier bind turned it on.
        if (paymentFee.getRedeemAmount() != null && paymentFee.getRedeemAmount().isPositive()) {
            redeemRow.setVisibility(View.VISIBLE);
            redeemView.setText(AppUtil.formatString(StringIds.yN, paymentFee.getRedeemAmount().getAmountInBasic()));
        }

        // The first item row's amount is amount + tax + service fee. For example, 80.00 + 6.40 +
        // 3.00 shows 89.40.
        Money all = paymentFee.getAmount().add(paymentFee.getTax().add(paymentFee.getServiceFee()));

        primaryItemView.setVisibility(View.VISIBLE);
        primaryItemView.setLeftText(playerQty == 1 ? AppUtil.getString(StringIds.QS) :
                String.format(AppUtil.getString(StringIds.PS), playerQty));
        primaryItemView.setLeftTextAppearance(getContext(), R.style.m);
        primaryItemView.setRightText(all.getAmountInBasic());
        primaryItemView.setRightTextAppearance(getContext(), R.style.l);

        // When the fee is flagged premium, the savings view is hidden and the premium rows take
        // its place. Green-fee savings = amount − premium amount, so 80.00 and 70.00 show 10.00
        // through the yN format.
        if (premiumSelected) {
            premiumSavedMoneyView.setVisibility(View.GONE);
            if (invoice.getTeeTimeRate().getPaymentFee().getPremiumAmount() != null) {
                premiumRowContainer.setVisibility(View.VISIBLE);
                premiumSavedRow.setVisibility(View.VISIBLE);
                premiumAmountView.setText(AppUtil.formatString(StringIds.yN, invoice.getTeeTimeRate()
                        .getPaymentFee().getAmount()
                        .substract(invoice.getTeeTimeRate()
                                .getPaymentFee().getPremiumAmount())
                        .getAmountInBasic()));
            }
            if (paymentFee.getDiscountForPremiumServiceFee() != null &&
                    paymentFee.getDiscountForPremiumServiceFee().isPositive()) {
                premiumRowContainer.setVisibility(View.VISIBLE);
                premiumServiceRow.setVisibility(View.VISIBLE);
                premiumServiceDiscountView.setText(AppUtil.formatString(StringIds.yN,
                        paymentFee.getDiscountForPremiumServiceFee().getAmountInBasic()));
            }
        } else {
            // Starts from the service fee, or from zero if the service fee is null. If a
            // non-premium discount exists, it is subtracted, and then the premium service fee is
            // subtracted if present. For example, 5.00 − 1.00 − 2.00 gives 2.00. When the service
            // fee is null, neither subtraction runs.
            Money fee = paymentFee.getServiceFee();
            if (fee == null) fee = Money.ZERO_MONEY;
            else if (paymentFee.getDiscountForNonPremiumServiceFee() != null) {
                fee = fee.substract(paymentFee.getDiscountForNonPremiumServiceFee());
                if (paymentFee.getPremiumServiceFee() != null) {
                    fee = fee.substract(paymentFee.getPremiumServiceFee());
                }
            }
            // On the invoice screen with a premium amount, the green-fee difference and the fee
            // from above are shown together. For example, 80.00 − 70.00 = 10.00, and adding 2.00
            // gives 12.00 as the first argument.
            if (invoice.getTeeTimeRate().getPaymentFee().getPremiumAmount() != null && invoiceScreen) {
                premiumSavedMoneyView.setVisibility(View.VISIBLE);
                Money greenFeeWithDiscount = invoice.getTeeTimeRate()
                        .getPaymentFee().getAmount()
                        .substract(invoice.getTeeTimeRate()
                                .getPaymentFee().getPremiumAmount());
                String allSub = greenFeeWithDiscount.add(fee).getAmountInBasic();
                String cgFeeSub = greenFeeWithDiscount.getAmountInBasic();
                String cFeeSub = PaymentUtil.formatMoney(fee);
                premiumSavedMoneyView.showSavingsWithGreenFee(allSub, cgFeeSub, cFeeSub);
            } else {
                String saved;
                String fullFee;
                // Without a premium amount, the service-fee savings appear only on the invoice
                // screen and only when the fee is positive. The same value goes in as both
                // arguments.
                if (fee.isPositive() && invoiceScreen) {
                    premiumSavedMoneyView.setVisibility(View.VISIBLE);
                    saved = fee.getAmountInBasic();
                    fullFee = fee.getAmountInBasic();
                    premiumSavedMoneyView.showSavingsWithServiceFee(saved, fullFee);
                }
            }
            // Resets the right-text style to 0 and clears the subtotal's compound drawables,
            // undoing styling left by an earlier premium bind. Rate info is handed over in both
            // screen modes.
            primaryItemView.setRightTextAppearance(getContext(), 0);
            subtotalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            premiumSavedMoneyView.setRateInfo(invoice.getClubId(), invoice.getCourseId(), invoice.getTeeTimeRate(), invoice.getDateTime(),
                    StatisticsUtil.TeeTimeSubscribeScreen.PaymentPage, invoice.getPlayerCount());
        }
        // The second item row always shows the amount due at the course, taken from the rate's
        // fee.
        secondaryItemView.setVisibility(View.VISIBLE);
        secondaryItemView.setLeftText(StringIds.Eb);
        secondaryItemView.setRightText(invoice.getTeeTimeRate()
                .getPaymentFee().getDueAtCourse().getAmountInBasic());
        secondaryItemView.setRightTextAppearance(getContext(), R.style.i);

        dueLabelView.setText(StringIds.u1);
        dueLabelView.setTypeface(Typeface.DEFAULT_BOLD);
        // On the invoice screen the due-online total is shown as is. Elsewhere the coupon's used
        // amount is added when present: a due-online total of 50.00 with 10.00 used shows 60.00.
        // The coupon view still receives the original 50.00.
        Money dueTotal = paymentFee.getDueOnlineTotal();
        if (invoiceScreen) {
            totalView.setText(dueTotal.getAmountInBasic());
        } else {
            if (coupon != null && coupon.getUsedAmount() != null) {
                dueTotal = dueTotal.add(coupon.getUsedAmount());
            }
            totalView.setText(dueTotal.getAmountInBasic());
        }

        // The footer divider and the Lx view appear only on the invoice screen.
        footerDividerView.setVisibility(invoiceScreen ? View.VISIBLE : View.GONE);
        findView(ViewIds.Lx).setVisibility(invoiceScreen ? View.VISIBLE : View.GONE);

        if (!invoiceScreen) {
            showCouponDiscount(coupon, invoice.getTeeTimeRate().getPaymentFee().getDueOnlineTotal());
        }
    }

    /**
     * Hides the discount views first, because transactions never show one. The tax row shows tax
     * plus others, and the subtitle always uses the single-item string.
     */
    public void bindTransaction(TransactionData transactionData) {
        discountContainer.setVisibility(View.GONE);
        serviceFeeDiscountView.setVisibility(View.GONE);
        PaymentFee paymentFee = transactionData.getPaymentFee();
        titleView.setText(transactionData.getTitleString());
        subtitleView.setText(getContext().getString(StringIds.fy));
        amountView.setText(PaymentUtil.formatMoney(paymentFee.getAmount()));
        subtotalView.setText(PaymentUtil.formatMoney(paymentFee.getAmount()));
        taxView.setText(PaymentUtil.formatMoney(paymentFee.getTax().add(paymentFee.getOthers())));
        feeLabelView.setText(getContext().getString(StringIds.EJ));
        serviceFeeView.setText(PaymentUtil.formatMoney(paymentFee.getServiceFee()));
        totalView.setText(PaymentUtil.formatMoney(paymentFee.getTotal()));
    }

    /**
     * The notice text id depends on the screen mode. Tapping the notice opens the invoice terms
     * through openInvoiceTerms.
     */
    public void showTermsNotice(TeeTimeInvoice invoice, boolean invoiceScreen) {
        termsNoticeView.setVisibility(View.VISIBLE);
        termsNoticeView.bindNotice(invoice, invoiceScreen, invoiceScreen ?
                        StringIds.oQ : StringIds.nQ,
                StringIds.SP, v -> openInvoiceTerms(invoice, v));
    }

    /**
     * Updates text only and never changes visibility, so rows keep whatever a bind method last
     * chose. The premium discount text is written only when that discount is non-null.
     */
    public void bindFeeSummary(PaymentFee paymentFee) {
        subtotalView.setText(PaymentUtil.formatMoney(paymentFee.getAmount()));
        if (paymentFee.getDiscountForPremium() != null) {
            premiumDiscountView
                    .setText("-" + PaymentUtil.formatMoney(paymentFee.getDiscountForPremium()));
        }
        taxView.setText(PaymentUtil.formatMoney(paymentFee.getTax()));
        serviceFeeView.setText(PaymentUtil.formatMoney(paymentFee.getServiceFee()));
        totalView.setText(PaymentUtil.formatMoney(paymentFee.getTotal()));

        // The discount text is written only when at least one discount is non-null. IabManager's
        // premium state decides which of the two is formatted.
        if (paymentFee.getDiscountForPremiumServiceFee() != null
                || paymentFee.getDiscountForNonPremiumServiceFee() != null) {
            serviceFeeDiscountView.setText("-" + PaymentUtil.formatMoney(IabManager.instance.isPremium() ?
                    paymentFee.getDiscountForPremiumServiceFee() :
                    paymentFee.getDiscountForNonPremiumServiceFee()));
        }
    }

    /**
     * Inflates the layout into this view and then looks up every child by id. Each cast must match
     * the view type in the layout, and the bind methods depend on these fields being set.
     */
    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.Xh, this);
        titleView = (TextView) findView(ViewIds.w50);
        amountView = (TextView) findView(ViewIds.v50);

        marketplaceContainer = (LinearLayout) findView(ViewIds.fw);
        marketplaceNameView = (TextView) findView(ViewIds.f70);
        marketplaceAmountView = (TextView) findView(ViewIds.e70);

        subtitleView = (TextView) findView(ViewIds.B20);
        subtotalView = (TextView) findView(ViewIds.y20);

        storeIconView = (ImageView) findView(ViewIds.Hp);
        quantityBadgeView = (TextView) findView(ViewIds.x20);
        premiumDiscountContainer = (FrameLayout) findView(ViewIds.ku);
        iconView = (ImageView) findView(ViewIds.cq);
        premiumDiscountView = (TextView) findView(ViewIds.z20);
        marketplaceRow = (RelativeLayout) findView(ViewIds.gw);
        marketplaceFeeLabelView = (TextView) findView(ViewIds.d70);
        marketplaceSubtotalView = (TextView) findView(ViewIds.c70);
        labelView = (TextView) findView(ViewIds.s70);
        taxView = (TextView) findView(ViewIds.q70);
        feeLabelView = (TextView) findView(ViewIds.x60);
        serviceFeeView = (TextView) findView(ViewIds.t60);
        discountContainer = (FrameLayout) findView(ViewIds.Ov);
        serviceFeeLabelView = (TextView) findView(ViewIds.w60);
        premiumIconView = (ImageView) findView(ViewIds.Rq);
        serviceFeeDiscountView = (TextView) findView(ViewIds.u60);
        dueLabelView = (TextView) findView(ViewIds.b80);
        totalView = (TextView) findView(ViewIds.Z70);
        pointsView = (TextView) findView(ViewIds.a80);
        primaryItemView = (TeeTimeOrderItemView) findView(ViewIds.Io);
        secondaryItemView = (TeeTimeOrderItemView) findView(ViewIds.oo);
        topDividerView = findView(ViewIds.Ho);
        footerDividerView = findView(ViewIds.Jg);
        goPremiumView = (GoPremiumView) findView(ViewIds.Ra0);
        termsNoticeView = (TermsNoticeView) findView(ViewIds.AU);
        premiumSavedMoneyView = (PremiumSavedMoneyView) findView(ViewIds.xQ);
        couponDiscountView = (CouponDiscountView) findView(ViewIds.i8);
        toggleButtonView = (ImageView) findView(ViewIds.eH);

        rowA = (RelativeLayout) findView(ViewIds.A20);
        rowB = (RelativeLayout) findView(ViewIds.r70);
        rowC = (RelativeLayout) findView(ViewIds.v60);
        dividerView = findView(ViewIds.kX);

        premiumRowContainer = (LinearLayout) findView(ViewIds.aH);
        premiumSavedRow = (LinearLayout) findView(ViewIds.bH);
        premiumServiceRow = (LinearLayout) findView(ViewIds.cH);
        premiumAmountView = (TextView) findView(ViewIds.ZG);
        premiumServiceDiscountView = (TextView) findView(ViewIds.kH);

        redeemView = (TextView) findView(ViewIds.bK);
        redeemRow = (LinearLayout) findView(ViewIds.cK);
    }

    /**
     * Returns whatever ViewHelperFactory builds for this view, on each call.
     */
    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    /**
     * Reads the shown total and drops its first character, so a text of "$12.50" gives "12.50". A
     * null view, or any exception while reading, returns "0.0"; an exception is logged first.
     */
    public String getTotalAmount() {
        try {
            if (totalView != null) {
                return totalView.getText().toString().substring(1);
            }
        } catch (Exception e) {
            JkLog.error(e.getMessage());
        }
        return "0.0";
    }
}
