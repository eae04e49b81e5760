/*
 * Shows the screen after a payment. The launching PaymentEntry's product type decides which views
 * appear and what the confirm button does, and a second entry switches to a league-plus-sub-order
 * layout. The static launch helpers put entries and flags into intent extras that onInit reads
 * back under the same keys, so those keys must stay in step. Most exit handlers post
 * EVENT_PAYMENT_CONFIRMED on the EventBus and then go home, to a deep link or to an order page.
 * For tee times, onInit also records the reservation, may resolve its club brief from cache or the
 * server, and keeps a listener that the title bar action runs later.
 */
package com.raldalin.i8birdies.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.api.ApiCallback;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationInfo;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.AppState;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper;
import com.raldalin.i8birdies.explore.marketplace.OrderDetailActivity;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.LeagueManager;
import com.raldalin.i8birdies.payment.adapter.TransactionData;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.payment.view.LeaguePayView;
import com.raldalin.i8birdies.payment.view.MembershipPageView;
import com.raldalin.i8birdies.payment.view.TeeTimeInvoicePageView;
import com.raldalin.i8birdies.payment.view.TicketItemView;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeOrderActivity;
import com.raldalin.i8birdies.tournament2.TournamentActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import titlebar.TitlebarItem;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;
import java.util.Set;

/**
 * @brief Payment confirmation activity.
 */
public class PaymentConfirmActivity extends BaseEventActivity {

    /**
     * Brief of the tee time's club, taken from AppUtil's cache in setReservationInfo or from the
     * first brief of the server reply.
     */
    private ClubBrief2 clubBrief;
    /**
     * Set only in the tee-time branch of onInit and null otherwise; onTitleBarItemClicked checks
     * for null before running it.
     */
    private View.OnClickListener teeTimeClickListener;
    /**
     * Set by setReservationInfo; fetchClubBriefs reads its club id, so it must be assigned before
     * any fetch.
     */
    private TeeTimeReservationInfo reservationInfo;

    /**
     * Handles the club brief reply: with an empty list nothing changes; otherwise every brief is
     * handed to ClubManager and the first one becomes clubBrief, since the request asks for a
     * single club id.
     */
    private ApiCallback clubBriefCallback = new LoadingApiCallback() {
        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetClubBrief2sResponseData data = (GetClubBrief2sResponseData) response.getApiResponseData();
            List<ClubBrief2> clubBriefs = data.getClubBriefs();
            if (!CollectionUtil.isEmpty(clubBriefs)) {
                ClubManager.instance.addClubBriefs(clubBriefs);
                clubBrief =  clubBriefs.get(0);
                onClubLoaded();
            }
        }
    };

    private void fetchClubBriefs() {
        // The one club id goes through a set and then a list because the request data is built
        // from a list.
        Set clubIds = Sets.newHashSet();
        clubIds.add(reservationInfo.getTeeTimeInvoice().getClubId());
        GetClubBrief2sRequestData requestData = new GetClubBrief2sRequestData(Lists.newArrayList(clubIds));
        // The reply arrives in clubBriefCallback, which fills clubBrief asynchronously.
        ApiErrorHandler.send(requestData, clubBriefCallback);
    }

    private void onClubLoaded() {
    }

    /**
     * The club is resolved only when the invoice has more than one player. The cached brief from
     * AppUtil is tried first, and the server is asked only on a miss.
     */
    private void setReservationInfo(TeeTimeReservationInfo reservationInfo) {
        this.reservationInfo = reservationInfo;
        // With a player count of 1, no lookup happens and clubBrief keeps its earlier value.
        if (reservationInfo.getTeeTimeInvoice().getPlayerCount() > 1) {
            clubBrief = AppUtil.getClubBrief(reservationInfo.getTeeTimeInvoice().getClubId());
            if (clubBrief != null) {
                onClubLoaded();
            }
            else {
                fetchClubBriefs();
            }
        }
    }

    /**
     * Each launcher stores the entry under PAYMENT_ENTRY, the key onInit reads, and passes 1 as
     * the second argument to BaseActivity.startActivity.
     */
    public static void launch(BaseActivity activity, PaymentEntry paymentEntry) {
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra("PAYMENT_ENTRY", paymentEntry);
        activity.startActivity(intent, 1);
    }

    /**
     * Supplying a sub entry makes onInit use the league layout, where paymentEntry provides the
     * LeagueEntry and subPaymentEntry fills the ticket view.
     */
    public static void launchWithSubPayment(BaseActivity activity, PaymentEntry paymentEntry, PaymentEntry subPaymentEntry) {
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra("PAYMENT_ENTRY", paymentEntry);
        intent.putExtra("SUB_PAYMENT_ENTRY", subPaymentEntry);
        activity.startActivity(intent, 1);
    }

    /**
     * Launches the confirm activity with the given modify-order flag.
     */
    public static void launchForModify(BaseActivity activity, PaymentEntry paymentEntry, boolean forModifyOrder) {
        // redeemFree is fixed to false here.
        launchWithFlags(activity, paymentEntry, forModifyOrder, false);
    }

    /**
     * onInit reads both flags with false as the default; only the tee-time branch uses them, with
     * modify_order choosing the message and redeemFree the feedback text.
     */
    public static void launchWithFlags(BaseActivity activity, PaymentEntry paymentEntry, boolean forModifyOrder,
                                       boolean redeemFree) {
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra("PAYMENT_ENTRY", paymentEntry);
        intent.putExtra("modify_order", forModifyOrder);
        intent.putExtra("redeemFree", redeemFree);
        activity.startActivity(intent, 1);
    }

    public static void launchWithCoupons(BaseActivity activity, PaymentEntry paymentEntry, boolean forModifyOrder,
                                         boolean redeemFree, MyIntentExtra.ListWrapper<UserCoupon> couponIds) {
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra("PAYMENT_ENTRY", paymentEntry);
        intent.putExtra("modify_order", forModifyOrder);
        intent.putExtra("redeemFree", redeemFree);
        // A null list leaves USER_COUPON out of the intent entirely.
        if (couponIds != null) {
            intent.putExtra("USER_COUPON", couponIds);
        }
        activity.startActivity(intent, 1);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * Access pass and lesson confirmations close this screen and then post the event.
     */
    private void onAccessPassClick(View view) {
        finish();
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
    }

    private void onInstructionLessonClick(View view) {
        finish();
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
    }

    /**
     * Used for membership purchases; opens home and posts the event without calling finish.
     */
    private void onHomeClick(View view) {
        HomeActivity.launch(this);
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
    }

    private void onSubOrderClick(PaymentEntry paymentEntry, View view) {
        openOrderDetail(paymentEntry);
    }

    /**
     * Confirm handler for the league-plus-sub-order layout: besides going home, it asks
     * LeagueManager to refresh its current league and flags AppState for a refresh.
     */
    private void onLeagueSubPaymentClick(View view) {
        HomeActivity.launch(this);
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
        LeagueManager.instance.refresh(LeagueManager.instance.getCurrent());
        AppState.setRefreshNeeded(true);
    }

    /**
     * The event is posted before navigation. The club brief passed on is looked up in ClubManager
     * by the invoice's club id, which is also where clubBriefCallback stores fetched briefs.
     */
    private void onTeeTimeOrderClick(PaymentEntry paymentEntry, View view) {
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
        TeeTimeReservationInfo reservationInfo = paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation();
        TeeTimeOrderActivity.startWithPayment(this, paymentEntry,
                ClubManager.instance.getClubBrief(reservationInfo.getTeeTimeInvoice().getClubId()));
    }

    private void onMembershipOrderClick(PaymentEntry paymentEntry, View view) {
        OrderDetailActivity.start(this, paymentEntry.getPaymentOrderInfo().getPaymentOrderId());
    }

    private void onMarketplaceEntryClick(PaymentEntry paymentEntry, View view) {
        openOrderDetail(paymentEntry);
    }

    /**
     * League purchases bind the confirm button to this: it finishes, opens the marketplace deep
     * link, posts the event and refreshes the current league.
     */
    private void onMarketplaceClick(View view) {
        finish();
        DeepLinkHelper.instance.open(this, "i8birdies://marketplace");
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
        LeagueManager.instance.refresh(LeagueManager.instance.getCurrent());
    }

    /**
     * Starts home as root, then the tournament screen, posts the event, flags a refresh, and
     * finishes this activity as the last step.
     */
    private void onTournamentClick(View view) {
        HomeActivity.launchAsRoot(this);
        TournamentActivity.start(this);
        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
        AppState.setRefreshNeeded(true);
        finish();
    }

    private void openOrderDetail(PaymentEntry paymentEntry) {
        // When PaymentUtil.isFree reports the marketplace entry free, the click does nothing;
        // otherwise it opens OrderDetailActivity for the order id.
        if (!PaymentUtil.isFree(paymentEntry.getMarketplaceEntry())) {
            OrderDetailActivity.start(this, paymentEntry.getPaymentOrderInfo().getPaymentOrderId());
        }
    }

    private static void ignoreClick(final View view) {
    }

    private static void ignoreLeagueClick(final View view) {
    }

    @Override
    public void onBackPressed() {
        // User cannot press back button to return on this page.
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // paymentEntry is dereferenced below without a check, so every launch must supply
        // PAYMENT_ENTRY; SUB_PAYMENT_ENTRY may be absent.
        PaymentEntry paymentEntry = (PaymentEntry) getSerializableExtra("PAYMENT_ENTRY");
        PaymentEntry subPaymentEntry = (PaymentEntry) getSerializableExtra("SUB_PAYMENT_ENTRY");

        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        // Only a lone tee-time payment gets the ACTION title item, which onTitleBarItemClicked
        // routes to teeTimeClickListener.
        if (subPaymentEntry == null && paymentEntry.getPaymentOrderInfo().getProductType() == Product.ProductType.TEE_TIME) {
            setTitleBar(getString(StringIds.payment_confirm_title), TitlebarItem.ACTION);
        }
        else {
            setTitleBar(getString(StringIds.payment_confirm_title));
        }
        setContentView(LayoutIds.activity_payment_confirm);

        final boolean redeemFree = getIntent().getBooleanExtra("redeemFree", false);
        StatisticsUtil.logPaymentConfirm(paymentEntry.getPaymentOrderInfo().getPaymentOrderId());

        TextView statusView = (TextView) findViewById(ViewIds.payment_status);
        TextView messageView = (TextView) findViewById(ViewIds.payment_message);
        TicketItemView ticketItemView = (TicketItemView) findViewById(ViewIds.ticket_item);
        MembershipPageView membershipPageView = (MembershipPageView) findViewById(ViewIds.membership_page);
        TeeTimeInvoicePageView teeTimeInvoicePageView = (TeeTimeInvoicePageView) findViewById(ViewIds.tee_time_invoice_page);
        LeaguePayView leaguePayView = (LeaguePayView) findViewById(ViewIds.league_pay);
        TextView feedbackView = (TextView) findViewById(ViewIds.payment_feedback);
        TextView confirmButton = (TextView) findViewById(ViewIds.confirm_button);

        // Without a sub entry the layout depends on the product type; the order hint is hidden
        // here and shown again only for tee times.
        if (subPaymentEntry == null) {
            TextView orderHintView = (TextView) findViewById(ViewIds.order_hint);
            orderHintView.setVisibility(View.GONE);
            Product.ProductType productType = paymentEntry.getPaymentOrderInfo().getProductType();
            if (productType == Product.ProductType.ACCESS_PASS) {
                statusView.setVisibility(View.GONE);
                confirmButton.setText(StringIds.access_pass_done);
                confirmButton.setOnClickListener(this::onAccessPassClick);
            }
            else if (productType == Product.ProductType.INSTRUCTION_LESSON) {
                statusView.setVisibility(View.GONE);
                confirmButton.setText(StringIds.lesson_done);
                confirmButton.setOnClickListener(this::onInstructionLessonClick);
            }
            else if (productType == Product.ProductType.MARKETPLACE_MEMBERSHIP) {
                // Membership replaces the ticket view with the membership page marked as paid;
                // tapping the page opens the order detail, and confirm goes home.
                ticketItemView.setVisibility(View.GONE);
                membershipPageView.setVisibility(View.VISIBLE);
                membershipPageView.bind(new TransactionData(paymentEntry));
                membershipPageView.setPaid(true);
                membershipPageView.setOnClickListener(v -> onMembershipOrderClick(paymentEntry, v));
                confirmButton.setOnClickListener(this::onHomeClick);
            }
            else if (productType == Product.ProductType.TEE_TIME) {
                // Tee times have no confirm button; leaving goes through the invoice page tap or
                // the title bar ACTION item.
                confirmButton.setVisibility(View.GONE);
                orderHintView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                final boolean modifyOrder = getIntent().getBooleanExtra("modify_order", false);
                // A nonzero players extra means the player count changed. For example, players 2
                // and an invoice count of 4 use player_count_many for both, giving players_changed
                // the new text and then the original; players 1 picks player_count_one. Without
                // it, modify_order shows order_modified, and otherwise the message is hidden.
                int players = getIntent().getIntExtra("players", 0);
                int total = paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation()
                        .getTeeTimeInvoice().getPlayerCount();
                final boolean hasPlayers = (players != 0);
                // Runs before the message is built; for invoices with more than one player it may
                // start a club brief request.
                setReservationInfo(paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation());
                if (hasPlayers) {
                    String newString;
                    if (players == 1) {
                        newString = String.format(AppUtil.getString(StringIds.player_count_one), players);
                    } else {
                        newString = String.format(AppUtil.getString(StringIds.player_count_many), players);
                    }
                    String origString;
                    if (total == 1) {
                        origString = String.format(AppUtil.getString(StringIds.player_count_one), total);
                    } else {
                        origString = String.format(AppUtil.getString(StringIds.player_count_many), total);
                    }
                    messageView.setText(String.format(AppUtil.getString(StringIds.players_changed), newString, origString));
                }
                else if (modifyOrder) {
                    messageView.setText(StringIds.order_modified);
                }
                else {
                    messageView.setVisibility(View.GONE);
                }
                // The free-redeem text replaces the booked text, and the tip card is shown only
                // for paid bookings.
                if (redeemFree) {
                    feedbackView.setText(StringIds.redeem_free_done);
                } else {
                    feedbackView.setText(StringIds.tee_time_booked);
                    TipCardManager.instance.show(TipCardManager.Scenario.OUTSIDE_ROUND);
                }
                ticketItemView.setVisibility(View.GONE);
                // The highlight colour is applied even when the message ends up hidden.
                messageView.setTextColor(AppUtil.getColor(R.color.message_highlight));
                teeTimeInvoicePageView.setVisibility(View.VISIBLE);
                teeTimeInvoicePageView.setOnClickListener(v -> onTeeTimeOrderClick(paymentEntry, v));
                teeTimeInvoicePageView.bind(paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation().getTeeTimeInvoice());

                // Kept in a field instead of being bound to a view because the title bar ACTION
                // item runs it, passing null as the view.
                teeTimeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        DeepLinkHelper.instance.open(PaymentConfirmActivity.this, "i8birdies://teetime");
                        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED");
                    }
                };
            }
            else if (productType == Product.ProductType.LEAGUE) {
                LeagueEntry leagueEntry = paymentEntry.getLeagueEntry();
                leaguePayView.setVisibility(View.VISIBLE);
                // A league without a valid entry fee gets its own name as the title and the
                // free-entry text.
                if (!leagueEntry.getLeague().hasValidEntryFee()) {
                    updateTitle(leagueEntry.getLeague().getName());
                    feedbackView.setText(StringIds.free_entry_done);
                }
                statusView.setVisibility(View.GONE);
                leaguePayView.bind(leagueEntry, false);
                // The league view is given the no-op ignoreClick as its click handler here.
                leaguePayView.setOnClickListener(PaymentConfirmActivity::ignoreClick);
                confirmButton.setOnClickListener(this::onMarketplaceClick);
            }
            else {
                // Fallback for other product types: a free marketplace entry retitles the page and
                // hides the status; the ticket view shows the transaction, and confirm goes to
                // tournaments.
                if (PaymentUtil.isFree(paymentEntry.getMarketplaceEntry())) {
                    updateTitle(getString(StringIds.free_entry_title));
                    feedbackView.setText(StringIds.free_entry_done);
                    statusView.setVisibility(View.GONE);
                }
                ticketItemView.setVisibility(View.VISIBLE);
                membershipPageView.setVisibility(View.GONE);
                ticketItemView.bind(new TransactionData(paymentEntry));
                ticketItemView.setOnClickListener(v -> onMarketplaceEntryClick(paymentEntry, v));
                confirmButton.setOnClickListener(this::onTournamentClick);
            }
        } else {
            // In the sub-payment layout the league comes from paymentEntry and the ticket view
            // shows the sub entry's order; leaguePayView.bind gets true here and false in the
            // single league branch.
            LeagueEntry leagueEntry = paymentEntry.getLeagueEntry();
            leaguePayView.setVisibility(View.VISIBLE);
            ticketItemView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            leaguePayView.bind(leagueEntry, true);
            leaguePayView.setOnClickListener(PaymentConfirmActivity::ignoreLeagueClick);
            ticketItemView.bind(new TransactionData(subPaymentEntry));
            ticketItemView.setOnClickListener(v -> onSubOrderClick(subPaymentEntry, v));
            confirmButton.setOnClickListener(this::onLeagueSubPaymentClick);
        }
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem titleBarItem) {
        // The superclass handling runs first; ACTION only acts on the tee-time page, where the
        // listener was set.
        super.onTitleBarItemClicked(titleBarItem);
        if (titleBarItem == TitlebarItem.ACTION && teeTimeClickListener != null) {
            teeTimeClickListener.onClick(null);
        }
    }
}
