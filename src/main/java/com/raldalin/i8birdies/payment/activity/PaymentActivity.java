package com.raldalin.i8birdies.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wallet.PaymentData;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.league.LeaguePaymentExtra;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.RegistrationType;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.LocalPaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.payment.Product.ProductType;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimePunchCardId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.selvoza.golf.common.bean.request.league.JoinLeagueRequestData;
import com.selvoza.golf.common.bean.request.league.JoinLeagueResponseData;
import com.selvoza.golf.common.bean.request.league.LeagueErrorCode;
import com.selvoza.golf.common.bean.request.payment.GetPaymentFeeRequestData;
import com.selvoza.golf.common.bean.request.payment.GetPaymentFeeResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.GetStripeSourcesRequestData;
import com.selvoza.golf.common.bean.request.payment.stripe.GetStripeSourcesResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.StripeChargeRequestData;
import com.selvoza.golf.common.bean.request.payment.stripe.StripeChargeResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.StripeChargeResponseData.ErrorCode;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeInvoiceRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeInvoiceResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeBookingRequestData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeBookingResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeModificationRequestData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeModificationResponseData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentRequestData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.golf.common.bean.request.usercoupon.UserCouponUsingErrorCode;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.LoadingIndicator;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiErrors;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.api.FailureReasons;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.payment.MarketplaceFeeBreakdown;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.payment.adapter.PaymentAdapter;
import com.raldalin.i8birdies.payment.adapter.PaymentSourceSelector;
import com.raldalin.i8birdies.payment.adapter.TransactionData;
import com.raldalin.i8birdies.payment.entity.GooglePayResponseData;
import com.raldalin.i8birdies.payment.entity.I8BirdiesToken;
import com.raldalin.i8birdies.payment.view.PaymentHeaderView;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeHotDealsActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeSummariesActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.raldalin.i8birdies.util.CollectionUtil;
import localid.LocalIdFactory;

import java.util.List;

import booking.BookingState;
import booking.PaymentTarget;

import lj.PaymentRecorder;

import oj.GolfNowFooterView;

import titlebar.TitlebarItem;

import com.raldalin.i8birdies.R;

/**
 * Checkout screen for tee time invoices, marketplace entries, marketplace leagues, leagues,
 * lessons and tournament transactions. Which flow runs depends on which intent extras are present,
 * and the same precedence is repeated in several methods below.
 */
public class PaymentActivity extends BaseEventActivity implements PaymentAdapter.PaymentAdapterListener {

    private static final String EVENT_SOURCE_ITEM_CHANGED = "EVENT_SOURCE_ITEM_CHANGED";
    private static final String EVENT_PAYMENT_CONFIRMED = "EVENT_PAYMENT_CONFIRMED";
    /**
     * Floor, in cents, for the displayed due-online amount of a tee time invoice. A due amount of
     * 0 or less shows as zero, 1 to 50 cents shows as 50, and anything above is shown unchanged.
     * For example, 30 cents displays as 0.50 and 120 cents as 1.20. This affects only the
     * displayed text, not the amount charged.
     */
    private static final long MIN_DUE_ONLINE_PAY_AMOUNT = 50L;

    private ProductType productType = ProductType.UNKNOWN;
    private TransactionData transactionData;
    private MarketplaceEntry marketplaceEntry;
    private int quantity;
    private InstructionEntry instructionEntry;
    private TeeTimeInvoice invoice;
    private UserCoupon userCoupon;
    private boolean isHotDeal;
    private LeagueEntry leagueEntry;
    private LeaguePaymentExtra leaguePaymentExtra;
    private boolean redeem;
    private List<TeeTimePunchCardId> punchCardIds;

    private Money amount;
    private ProductId productId;
    private LocalPaymentOrderId localOrderId;
    private LocalPaymentOrderId registrationOrderId;

    private MyListView listView;
    private PaymentAdapter paymentAdapter;
    private PaymentHeaderView headerView;
    private GolfNowFooterView footerView;
    private TextView invoicePayButton;
    private TextView dueOnlineAmountText;
    private View payButton;
    private boolean addCardPrompted = true;

    public static void startForTransaction(BaseActivity activity, TransactionData transactionData) {
        final Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("EXTRA_NAME_TRANSACTION_DATA", transactionData);
        activity.startActivity(intent);
    }

    public static void startForMarketplace(BaseActivity activity, MarketplaceEntry marketplaceEntry, int quantity) {
        final Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("MARKETPLACE_ENTRY", marketplaceEntry);
        intent.putExtra("EXTRA_NAME_QUANTITY", quantity);
        activity.startActivity(intent);
    }

    public static void startForMarketplaceLeague(BaseActivity activity, MarketplaceEntry marketplaceEntry,
            LeagueEntry leagueEntry, LeaguePaymentExtra leaguePaymentExtra) {
        final Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("MARKETPLACE_ENTRY", marketplaceEntry);
        intent.putExtra("LEAGUE_ENTRY", leagueEntry);
        intent.putExtra("LEAGUE_PAYMENT_EXTRA", leaguePaymentExtra);
        activity.startActivity(intent);
    }

    public static void startForLeague(BaseActivity activity, LeagueEntry leagueEntry,
            LeaguePaymentExtra leaguePaymentExtra) {
        final Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("LEAGUE_ENTRY", leagueEntry);
        intent.putExtra("LEAGUE_PAYMENT_EXTRA", leaguePaymentExtra);
        activity.startActivity(intent);
    }

    /**
     * isHotDeal is stored as a boxed value. A null reads back as false.
     */
    public static void startForTeeTimeInvoice(BaseActivity activity, TeeTimeInvoice invoice, Boolean isHotDeal,
            UserCoupon userCoupon) {
        final Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("TEE_TIME_INVOICE", invoice);
        intent.putExtra("IS_HOT_DEAL", isHotDeal);
        intent.putExtra("USER_COUPON", userCoupon);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Leaving always requires confirmation.
        DialogUtil.showChoiceDialog(this, StringIds.leave_payment_message, StringIds.leave, StringIds.proceed,
                this::onExitConfirmed);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitleBar(getString(StringIds.payment_title), TitlebarItem.BACK);
        setContentView(LayoutIds.activity_payment);

        transactionData = (TransactionData) getSerializableExtra("EXTRA_NAME_TRANSACTION_DATA");
        marketplaceEntry = (MarketplaceEntry) getSerializableExtra("MARKETPLACE_ENTRY");
        // Extras with no value stay null, and the flow falls through to the next branch of each
        // precedence chain.
        quantity = getIntent().getIntExtra("EXTRA_NAME_QUANTITY", 1);
        isHotDeal = getIntent().getBooleanExtra("IS_HOT_DEAL", false);
        instructionEntry = (InstructionEntry) getSerializableExtra("INSTRUCTION_ENTRY");
        invoice = (TeeTimeInvoice) getSerializableExtra("TEE_TIME_INVOICE");
        leagueEntry = (LeagueEntry) getSerializableExtra("LEAGUE_ENTRY");
        leaguePaymentExtra = (LeaguePaymentExtra) getSerializableExtra("LEAGUE_PAYMENT_EXTRA");
        redeem = getIntent().getBooleanExtra("redeem", false);
        MyIntentExtra.ListWrapper<TeeTimePunchCardId> extra =
                (MyIntentExtra.ListWrapper<TeeTimePunchCardId>) getSerializableExtra("TEETIME_PUNCHCARDS");
        // punchCardIds stays null when the extra is absent.
        if (extra != null) {
            punchCardIds = Lists.newArrayList(extra.entities);
        }

        listView = (MyListView) findViewById(ViewIds.payment_list);
        paymentAdapter = new PaymentAdapter(this, this);
        listView.setAdapter(paymentAdapter);
        listView.setDivider(AppUtil.getColorDrawable(R.color.DIVIDER));
        listView.setDividerHeight(1);
        headerView = new PaymentHeaderView(this);
        payButton = findViewById(ViewIds.pay_button);
        dueOnlineAmountText = (TextView)findViewById(ViewIds.due_online_amount);
        invoicePayButton = (TextView)findViewById(ViewIds.invoice_pay_button);

        // Must run after the views above are looked up, because it binds headerView and sets
        // listeners on the pay buttons.
        refreshPaymentUi();
        updateProductAndAmount();

        registerEventWithImmediatelyRunnable(EVENT_SOURCE_ITEM_CHANGED);
        registerEventWithImmediatelyRunnable(EVENT_PAYMENT_CONFIRMED);
        registerEventWithImmediatelyRunnable("EVENT_USE_GOOGLE_PAY");
        registerEventWithImmediatelyRunnable("EVENT_IAB_INVENTORY_UPDATED");

        loadStripeSources();
        // Two order ids are kept apart. localOrderId is used for the main charge or booking and is
        // replaced whenever the payment source changes. registrationOrderId is used only for the
        // follow-up tournament registration charge and is never replaced. Retrying with the same
        // source therefore resends the same local order id.
        this.localOrderId = LocalIdFactory.create(LocalPaymentOrderId.class, AppManager.INSTANCE.getUserId());
        this.registrationOrderId = LocalIdFactory.create(LocalPaymentOrderId.class, AppManager.INSTANCE.getUserId());
    }

    /**
     * Works out what is charged. The branch order sets precedence: marketplace plus league first,
     * then transaction, marketplace, instruction and league. For marketplace plus league, only
     * productId is set, and only when the league has a valid entry fee. productType and amount are
     * filled in later by payLeagueEntry. A tee time invoice sets nothing here, so productId stays
     * null for it.
     */
    private void updateProductAndAmount() {
        if (marketplaceEntry != null && this.leagueEntry != null) {
            if (leagueEntry.getLeague().hasValidEntryFee()) {
                this.productId = leagueEntry.getLeague().getProductId();
            }
        } else if (transactionData != null) {
            PaymentOrderInfo paymentOrderInfo = transactionData.getPaymentOrderInfo();
            this.productId = paymentOrderInfo.getProductId();
            this.productType = ProductType.TOURNAMENT;
            this.amount = transactionData.getPaymentFee().getTotal();
        } else if (marketplaceEntry != null) {
            MarketplaceType marketplaceType = marketplaceEntry.getMarketplaceEntity().getType();
            this.productId = marketplaceEntry.getMarketplaceEntity().getProductId();
            if (marketplaceType == MarketplaceType.EVENT) {
                this.productType = ProductType.MARKETPLACE_EVENT;
            } else if (marketplaceType == MarketplaceType.MEMBERSHIP) {
                this.productType = ProductType.MARKETPLACE_MEMBERSHIP;
            } else {
                this.productType = ProductType.TOURNAMENT_REGISTRATION;
            }
            // The quantity defaults to 1 when the start intent carries none.
            this.amount = MarketplaceFeeBreakdown.calculate(marketplaceEntry, quantity).getTotal();
        } else if (instructionEntry != null) {
            this.productId = instructionEntry.getInstruction().getProductId();
            this.productType = ProductType.INSTRUCTION_LESSON;
            this.amount = instructionEntry.getPaymentFee().getTotal();
        } else if (leagueEntry != null) {
            this.productId = leagueEntry.getLeague().getProductId();
            this.productType = ProductType.LEAGUE;
            this.amount = leagueEntry.getPaymentFee().getTotal();
        }
    }

    /**
     * Safe to call again after a fee or invoice update. The header is rebound and the click
     * listeners are replaced. The GolfNow footer is removed before being re-added, so repeated
     * calls never stack footers.
     */
    private void refreshPaymentUi() {
        if (marketplaceEntry != null && this.leagueEntry != null) {
            headerView.bindMarketplaceLeague(marketplaceEntry, this.leagueEntry);
        } else if (marketplaceEntry != null) {
            headerView.bindMarketplaceEntry(marketplaceEntry, quantity);
        } else if (transactionData != null) {
            headerView.bindTransaction(transactionData);
        } else if (instructionEntry != null) {
            headerView.bindInstructionEntry(instructionEntry);
        } else if (invoice != null) {
            headerView.bindTeeTimeInvoice(invoice, userCoupon);

            headerView.showTermsNotice(invoice, isHotDeal);
            if (invoice.getVendor() == ClubVendor.GOLF_NOW) {
                if (footerView != null){
                    listView.removeFooterView(footerView);
                }
                footerView = new GolfNowFooterView(this);
                // Added as non-selectable, so tapping the footer row does not trigger a list item
                // click.
                listView.addFooterView(footerView, null, false);
            }
        } else if (leagueEntry != null) {
            headerView.bindLeagueEntry(leagueEntry);
        }

        if (invoice != null) {
            Money minimumDue = invoice.getTeeTimeRate().getPaymentFee().getDueOnlineTotal();
            // The check for zero or less comes before the floor, so a free tee time is never
            // raised to the minimum.
            if (minimumDue.getAmountInCents() <= 0){
                minimumDue = Money.ZERO_MONEY;
            }else if (minimumDue.getAmountInCents() <= MIN_DUE_ONLINE_PAY_AMOUNT){
                minimumDue = new Money(MIN_DUE_ONLINE_PAY_AMOUNT);
            }
            dueOnlineAmountText.setText(minimumDue.getAmountInBasic());
            invoicePayButton.setOnClickListener(this::onPayWithInvoiceClicked);
        } else if (marketplaceEntry != null && this.leagueEntry != null) {
            payButton.setOnClickListener(this::onPayWithLeagueClicked);
        } else {
            payButton.setOnClickListener(this::onPayWithMarketplaceClicked);
        }
    }

    @Override
    protected void onActivityEvent(String eventName, Bundle bundle) {
        super.onActivityEvent(eventName, bundle);
        if (EVENT_PAYMENT_CONFIRMED.equals(eventName)) {
            // With the exit flag the screen just closes. Otherwise listeners are told the order
            // changed, and transactionData is sent even when it is null.
            if (bundle != null && bundle.getBoolean("EVENT_BUNDLE_EXIT_PAYMENT_AND_REFRESH")) {
                PaymentActivity.this.finish();
            } else {
                Bundle bundleData = new Bundle();
                bundleData.putSerializable("EXTRA_NAME_TRANSACTION_DATA", transactionData);
                EventBus.INSTANCE.postWithBundle("EVENT_PAYMENT_ORDER_UPDATED", bundleData);
                rawFinish();
                overridePendingTransitionForFinish(4);
            }
        } else if (EVENT_SOURCE_ITEM_CHANGED.equals(eventName)) {
            // The order id is regenerated before sources reload, so any charge after the change
            // uses the new id.
            onPaymentSourceChanged();
            loadStripeSources();
        } else if ("EVENT_IAB_INVENTORY_UPDATED".equals(eventName)) {
            // A missing bundle yields a null receipt, and the upload still runs.
            // submitPurchaseReceipt hides the indicator on every path: failure, success, or no
            // product to refresh.
            UploadInAppPurchaseReceiptRequestData data = bundle == null ? null :
                    (UploadInAppPurchaseReceiptRequestData) bundle.getSerializable("EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST");
            LoadingIndicator loadingIndicator = new LoadingIndicator(this, false, StringIds.updating_purchases);
            loadingIndicator.show();
            submitPurchaseReceipt(data, loadingIndicator);
        } else if ("EVENT_USE_GOOGLE_PAY".equals(eventName) && paymentAdapter.hasSources()) {
            paymentAdapter.setDefaultSourceId("GOOGLE_PAY_SOURCE_ID");
            paymentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 42 is handled. Cancelled or failed results are
        // ignored without a message.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            PaymentData paymentData = PaymentData.getFromIntent(data);
            String paymentInfo = paymentData.toJson();
            try {
                GooglePayResponseData responseData = new Gson().fromJson(paymentInfo, GooglePayResponseData.class);
                // The token inside tokenizationData is itself a JSON string, so it is parsed a
                // second time to get the source id.
                I8BirdiesToken i8BirdiesToken = new Gson().fromJson(responseData.paymentMethodData.tokenizationData.token, I8BirdiesToken.class);
                payWithSource(i8BirdiesToken.id);
            } catch (Exception e) {
                JkLog.error(e.getMessage());
            }
        }
    }

    private void loadStripeSources() {
        ProgressApiCallback callback = new ProgressApiCallback(getLoadingProgress(), paymentAdapter) {
            private void onSourceChecked(boolean hasAddCardBeenShown, final String sourceId) {
                // The pay bar counts as empty only when no source id came back and the add-card
                // option applies. Selecting Google Pay yields a non-empty id, so it still shows
                // the pay bar.
                final boolean emptySources = Strings.isNullOrEmpty(sourceId) && hasAddCardBeenShown;
                updatePayButtonVisibility(emptySources);

                // addCardPrompted allows at most one automatic jump to AddCardActivity per
                // instance of this screen, even though sources are reloaded after every source
                // change.
                if (addCardPrompted && emptySources) {
                    addCardPrompted = false;
                    AddCardActivity.start(PaymentActivity.this, null, "GOOGLE_PAY_SOURCE_ID".equals(sourceId), PaymentActivity.class.getSimpleName());
                }
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetStripeSourcesResponseData responseData = (GetStripeSourcesResponseData) response.getApiResponseData();
                // True when the server returned no saved sources or no default source. In that
                // case a new card or Google Pay entry is offered.
                boolean hasAddCardBeenShown = CollectionUtil.isEmpty(responseData.getStripeSources())
                        || Strings.isNullOrEmpty(responseData.getDefaultSourceId());

                paymentAdapter.setStripeSources(responseData.getStripeSources());
                paymentAdapter.setDefaultSourceId(responseData.getDefaultSourceId());

                if (!paymentAdapter.hasSources()) {
                    PaymentSourceSelector.PaymentSourceCallback c = id -> onSourceChecked(hasAddCardBeenShown, id);
                    // A marketplace league payment with no saved source skips the source picker
                    // and is treated as if nothing was selected.
                    if (marketplaceEntry != null && PaymentActivity.this.leagueEntry != null) {
                        c.onSourceSelected(null);
                    } else {
                        paymentAdapter.selectSource(hasAddCardBeenShown || PaymentUtil.isGooglePayAvailable(), c);
                    }
                } else {
                    paymentAdapter.setUseNewCard(hasAddCardBeenShown || PaymentUtil.isGooglePayAvailable());
                    paymentAdapter.notifyDataSetChanged();
                    updatePayButtonVisibility(false);
                }
                // Removing the header before adding it keeps a single header when sources are
                // reloaded more than once.
                listView.removeHeaderView(headerView);
                listView.addHeaderView(headerView);
            }
        };
        ApiErrorHandler.send(new GetStripeSourcesRequestData(), callback);
    }

    private void showChargeFailure(StripeChargeResponseData responseData) {
        String reason = responseData.getFailedReason();
        String msg = Strings.isNullOrEmpty(responseData.getFailedMessage())
                ? AppUtil.getStringById(StringIds.payment_failed_message) : responseData.getFailedMessage();

        // Only failures the server marks as retryable offer a retry. Others show the message once.
        // An empty server message falls back to the generic payment failure text.
        if (FailureReasons.isRetryable(reason)) {
            DialogUtil.showErrorDialog(this, msg, getString(StringIds.cancel), getString(StringIds.retry),
                    this::onRetryPayConfirmed);
        } else {
            DialogUtil.showMessage(this, msg);
        }
    }

    private void updatePayButtonVisibility(final boolean emptySources) {
        // This can only make the pay bar visible. Once shown, it stays visible for the life of the
        // screen.
        boolean show = !emptySources;
        if (show) {
            if (invoice != null) {
                findViewById(ViewIds.invoice_pay_bar).setVisibility(View.VISIBLE);
                findViewById(ViewIds.invoice_pay_info).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) payButton.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPaymentSourceChanged() {
        JkLog.info("PaymentActivity", "source id changed, update local payment order id!");
        // A new local order id for each source change means a charge attempted with one source and
        // a later attempt with another never share an id. Repeated attempts with an unchanged
        // source keep the same id.
        this.localOrderId = LocalIdFactory.create(LocalPaymentOrderId.class, AppManager.INSTANCE.getUserId());
    }

    private void onPayWithInvoiceClicked(View v) {
        // The same guard as the other pay buttons runs before any request is sent.
        if (paymentAdapter.isAmountValid(this, headerView.getTotalAmount())) {
            return;
        }

        payInvoice(paymentAdapter.getSelectedSourceId());
    }

    private void onPayWithLeagueClicked(View v) {
        if (paymentAdapter.isAmountValid(this, headerView.getTotalAmount())) {
            return;
        }
        payLeagueEntry(null);
    }

    private boolean isReceiveVendorEmailsChecked() {
        // False when no GolfNow footer is shown, so only GolfNow tee times can opt in to vendor
        // emails.
        return footerView != null && footerView.getCheckState();
    }

    private void showServiceUnavailableDialog() {
        DialogUtil.showConfirmDialog(this, StringIds.modification_failed_title, StringIds.service_unavailable_message,
                StringIds.confirm, null);
    }

    private void onRetryPayConfirmed(Dialog dialog, int button) {
        dialog.dismiss();
        if (button == 1) {
            // A retry re-runs the normal click path, including the amount check, and so reuses the
            // current local order id.
            payButton.performClick();
        }
    }

    private void onExitConfirmed(Dialog dialog, int button) {
        dialog.dismiss();
        // Button 0 is the first choice, "leave". Any other button keeps the user on this screen.
        if (button == 0) {
            PaymentActivity.super.onBackPressed();
        }
    }

    /**
     * Entry point for a source id that did not come from the adapter, such as a Google Pay token.
     * The routing mirrors the click listeners set in refreshPaymentUi.
     */
    private void payWithSource(String sourceId) {
        if (invoice != null) {
            payInvoice(sourceId);
        } else if (marketplaceEntry != null && this.leagueEntry != null) {
            payLeagueEntry(sourceId);
        } else {
            payMarketplaceEntry(sourceId);
        }
    }

    /**
     * Reached only for marketplace plus league, so marketplaceEntry and leagueEntry are both
     * non-null here. With an entry fee, the league is charged first. Without one, the user joins
     * the league. Either way, the flow continues to the tournament registration step with the same
     * sourceId.
     */
    private void payLeagueEntry(final String sourceId) {
        if (leagueEntry.getLeague().hasValidEntryFee()) {
            this.productId = leagueEntry.getLeague().getProductId();
            this.productType = ProductType.LEAGUE;
            StripeChargeRequestData requestData = new StripeChargeRequestData(this.productId, localOrderId);
            requestData.setGeoPoint(LocationService.getGeoPoint());
            requestData.setTotalAmount(leagueEntry.getPaymentFee().getTotal());
            requestData.setLeaguePaymentExtra(leaguePaymentExtra);
            // A null or empty sourceId means the adapter's currently selected source is used.
            String id = Strings.isNullOrEmpty(sourceId) ? paymentAdapter.getSelectedSourceId() : sourceId;
            requestData.setSourceId(id);
            ApiErrorHandler.send(requestData, new LoadingApiCallback(getLoadingDialog()) {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    StripeChargeResponseData responseData = (StripeChargeResponseData) response.getApiResponseData();
                    ErrorCode errorCode = responseData.getErrorCode();
                    int tickets = responseData.getRemainingTicketsCount();
                    // A null error code counts as success, but the charge is only treated as
                    // complete when the order status is PAYMENT_SUCCEEDED. Any other status shows
                    // the processing dialog.
                    if (errorCode == null || errorCode == ErrorCode.SUCCESS) {
                        if (PaymentOrderStatus.PAYMENT_SUCCEEDED == responseData
                                .getPaymentEntry().getPaymentOrderInfo().getPaymentOrderStatus()) {
                            payTournamentRegistration(responseData.getPaymentEntry(), sourceId);
                        } else {
                            showPaymentFailedDialog();
                        }
                    } else {
                        if (errorCode == ErrorCode.FAILED) {
                            showChargeFailure(responseData);
                        } else {
                            PaymentUtil.showChargeError(PaymentActivity.this, productType, errorCode, tickets);
                        }
                    }
                }
            });
        } else {
            ApiErrorHandler.send(new JoinLeagueRequestData(this.leagueEntry.getLeague().getId()), new LoadingApiCallback(getLoadingDialog()) {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    JoinLeagueResponseData joinLeagueResponseData = (JoinLeagueResponseData) response.getApiResponseData();
                    LeagueErrorCode errorCode = joinLeagueResponseData.getErrorCode();
                    if (errorCode == null || errorCode == LeagueErrorCode.SUCCESS) {
                        // No charge was made. A local entry waiting to be paid stands in for the
                        // league payment in the next step.
                        PaymentOrderInfo orderInfo = PaymentOrderInfo.ofWaitingToPay(
                                leagueEntry.getLeague().getProductId(), ProductType.LEAGUE);
                        PaymentEntry paymentEntry = new PaymentEntry(orderInfo);
                        paymentEntry.setLeagueEntry(leagueEntry);
                        payTournamentRegistration(paymentEntry, sourceId);
                    } else {
                        PaymentUtil.showLeagueError(PaymentActivity.this, errorCode);
                    }
                }
            });
        }
    }

    private void payMarketplaceEntry(final String sourceId) {
        // Returns silently when nothing to charge was resolved, for example a marketplace league
        // without an entry fee.
        if (productId == null) {
            return;
        }

        StripeChargeRequestData requestData = new StripeChargeRequestData(this.productId, localOrderId);
        requestData.setGeoPoint(LocationService.getGeoPoint());
        requestData.setTotalAmount(amount);
        if (marketplaceEntry != null) {
            requestData.setMarketplacePaymentExtra(marketplaceEntry.getMarketplacePaymentExtra());
        }
        // League extra data is attached only when both league fields are present.
        if (this.leagueEntry != null && this.leaguePaymentExtra != null) {
            requestData.setLeaguePaymentExtra(leaguePaymentExtra);
        }
        String id = Strings.isNullOrEmpty(sourceId) ? paymentAdapter.getSelectedSourceId() : sourceId;
        requestData.setSourceId(id);
        ApiErrorHandler.send(requestData, new LoadingApiCallback(getLoadingDialog()) {

            private void onTotalAmountUpdated(final StripeChargeResponseData responseData, final Dialog dialog, int button) {
                dialog.dismiss();
                if (responseData != null && responseData.getUpdatedPaymentFee() != null){
                    headerView.bindFeeSummary(responseData.getUpdatedPaymentFee());
                    amount = responseData.getUpdatedPaymentFee().getTotal();
                }
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                final StripeChargeResponseData responseData = (StripeChargeResponseData) response.getApiResponseData();
                ErrorCode errorCode = responseData.getErrorCode();
                int tickets = responseData.getRemainingTicketsCount();
                if (errorCode == null || errorCode == ErrorCode.SUCCESS) {
                    if (PaymentOrderStatus.PAYMENT_SUCCEEDED == responseData
                            .getPaymentEntry().getPaymentOrderInfo().getPaymentOrderStatus()) {
                        // The confirm screen opens before EVENT_PAYMENT_SUCCESS is posted. Access
                        // pass info is stored only when the response carries it.
                        PaymentConfirmActivity.launch(PaymentActivity.this, responseData.getPaymentEntry());
                        if (responseData.getAccessPassInfo() != null) {
                            ConfigManager.INSTANCE.setAccessPassInfo(responseData.getAccessPassInfo());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EVENT_BUNDLE_PAYMENT_ENTRY", responseData.getPaymentEntry());
                        EventBus.INSTANCE.postWithBundle("EVENT_PAYMENT_SUCCESS", bundle);
                    } else {
                        showPaymentFailedDialog();
                    }
                } else if (errorCode == ErrorCode.FAILED) {
                    showChargeFailure(responseData);
                } else if (errorCode == ErrorCode.TOTAL_AMOUNT_ERROR){
                    // The server rejected the total. Once the dialog closes, the header and amount
                    // take the updated fee, but nothing is resent. The user must press pay again,
                    // and the same local order id is reused.
                    DialogUtil.showSimpleDialog(PaymentActivity.this, StringIds.total_amount_changed_message, (dialog, which) -> onTotalAmountUpdated(responseData, dialog, which));
                } else {
                    PaymentUtil.showChargeError(PaymentActivity.this, productType, errorCode, tickets);
                }
            }
        });
    }

    /**
     * Refreshes prices after in-app purchase receipts are uploaded. An invoice refetches the tee
     * time invoice and its recommended coupon. Other products refetch the payment fee by
     * productId. With neither, the indicator is simply hidden.
     */
    private void submitPurchaseReceipt(UploadInAppPurchaseReceiptRequestData data,
                                       LoadingIndicator loadingIndicator){
        if (invoice != null) {
            GetTeeTimeInvoiceRequestData requestData = new GetTeeTimeInvoiceRequestData(invoice.getVendor(), invoice.getClubId(),
                    invoice.getCourseId(), invoice.getTeeTimeRate().getId(), invoice.getPlayerCount());
            requestData.setTeeTimeContact(invoice.getTeeTimeContact());
            requestData.setUploadInAppPurchaseReceiptRequestData(data);
            // Punch cards are sent only when the start intent provided a non-empty list.
            if (!CollectionUtil.isEmpty(punchCardIds)){
                requestData.setTeeTimePunchCardIds(punchCardIds);
            }
            ApiClient.INSTANCE.execute(ApiRequests.build(requestData), new LoadingApiCallback() {
                @Override
                protected void onFailure(ApiRequest request, AbsException ex) {
                    super.onFailure(request, ex);
                    loadingIndicator.hide();
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    loadingIndicator.hide();
                    GetTeeTimeInvoiceResponseData responseData = (GetTeeTimeInvoiceResponseData) response.getApiResponseData();
                    // A null error code counts as success.
                    if (responseData.getErrorCode() == null || responseData.getErrorCode() == GetTeeTimeInvoiceResponseData.ErrorCode.SUCCESS) {
                        invoice = responseData.getTeeTimeInvoice();
                        userCoupon = responseData.getRecommendedCoupon();
                        refreshPaymentUi();
                        updateProductAndAmount();
                    }  else if (responseData.getErrorCode() == GetTeeTimeInvoiceResponseData.ErrorCode.TEE_TIME_REDEEM_FAILED) {
                        DialogUtil.showNoticeDialog(PaymentActivity.this, StringIds.tee_time_unavailable_message, StringIds.ok, PaymentActivity::onDismissClicked);
                    } else {
                        ApiErrors.handleInvoiceError(responseData.getErrorCode());
                    }
                }
            });
        } else if (productId != null){
            GetPaymentFeeRequestData requestData = new GetPaymentFeeRequestData(productId);
            requestData.setUploadInAppPurchaseReceiptRequestData(data);
            ApiClient.INSTANCE.execute(ApiRequests.build(requestData), new LoadingApiCallback() {
                @Override
                protected void onFailure(ApiRequest request, AbsException ex) {
                    super.onFailure(request, ex);
                    loadingIndicator.hide();
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    loadingIndicator.hide();
                    GetPaymentFeeResponseData responseData = (GetPaymentFeeResponseData) response.getApiResponseData();
                    if (responseData.getErrorCode() == null || responseData.getErrorCode() == GetPaymentFeeResponseData.ErrorCode.SUCCESS) {
                        PaymentFee paymentFee = responseData.getPaymentFee();
                        // For marketplace plus league, the fee is stored on the marketplace entry,
                        // the same as for a marketplace entry alone. The league's own fee is left
                        // as it was.
                        if (marketplaceEntry != null && leagueEntry != null){
                            marketplaceEntry.setPaymentFee(paymentFee);
                        } else if (marketplaceEntry != null) {
                            marketplaceEntry.setPaymentFee(paymentFee);
                        } else if (transactionData != null) {
                            transactionData.setPaymentFee(paymentFee);
                        } else if (instructionEntry != null) {
                            instructionEntry.setPaymentFee(paymentFee);
                        } else if (leagueEntry != null){
                            leagueEntry.setPaymentFee(paymentFee);
                        }
                        // The header is rebound before the amount is recomputed from the fee just
                        // stored. Other error codes leave the fee unchanged and show no message.
                        refreshPaymentUi();
                        updateProductAndAmount();
                    }
                }
            });
        } else {
            loadingIndicator.hide();
        }
    }

    private void payInvoice(final String sourceId) {
        // A pending booking target means this payment replaces an existing booking. The user must
        // confirm, and button 1, "proceed", starts the modification.
        PaymentTarget target = BookingState.INSTANCE.getTarget();
        if (target != null) {
            DialogUtil.showChoiceDialog(this, StringIds.modify_booking_message, StringIds.cancel, StringIds.proceed,
                    (dialog, button) -> onModificationConfirmed(target, sourceId, dialog, button));
        } else {
            bookTeeTime(sourceId);
        }
    }

    private void bookTeeTime(final String sourceId) {
        TeeTimeBookingRequestData bookingRequestData = new TeeTimeBookingRequestData(localOrderId);
        bookingRequestData.setGeoPoint(LocationService.getGeoPoint());
        // A null or empty sourceId falls back to the adapter's current selection.
        bookingRequestData.setSourceId(Strings.isNullOrEmpty(sourceId) ? paymentAdapter.getSelectedSourceId() : sourceId);
        bookingRequestData.setReceiveVendorEmails(isReceiveVendorEmailsChecked());
        bookingRequestData.setTeeTimeInvoiceToken(invoice.getToken());

        if (userCoupon != null) {
            bookingRequestData.setUserCouponId(userCoupon.getId());
        }

        LoadingIndicator loadingIndicator = new LoadingIndicator(this, false, StringIds.booking);
        ApiErrorHandler.send(bookingRequestData, new LoadingApiCallback(loadingIndicator) {
            private void onRetryConfirmed(Dialog dialog, int button) {
                dialog.dismiss();
                if (button == 1) {
                    // A retry passes null, so it uses the adapter's selection at retry time rather
                    // than the first attempt's source, and keeps the same local order id.
                    bookTeeTime(null);
                }
            }

            @Override
            protected void onFailure(ApiRequest request, AbsException ex) {
                super.onFailure(request, ex);
                final LoadingApiCallback self = this;
                DialogUtil.showChoiceDialog(PaymentActivity.this, StringIds.booking_failed_message,
                        StringIds.cancel, StringIds.try_again, (dialog, button)->{self.onRetryConfirmed(dialog, button);});
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                TeeTimeBookingResponseData responseData = (TeeTimeBookingResponseData) response.getApiResponseData();
                PaymentEntry paymentEntry = responseData.getPaymentEntry();

                UserCouponUsingErrorCode couponErrorCode = responseData.getUserCouponUsingErrorCode();
                // A coupon error takes precedence. The booking result is not handled at all, even
                // if the response carries an entry.
                if (couponErrorCode != null && couponErrorCode != UserCouponUsingErrorCode.SUCCESS) {
                    showCouponError(couponErrorCode);
                } else {
                    TeeTimeBookingResponseData.ErrorCode bookingCode = responseData.getErrorCode();
                    handleBookingResult(responseData.getRewardUserCoupons(), paymentEntry, bookingCode, false);
                }
            }
        });
    }

    /**
     * @param rewardUserCoupons can be null.
     */
    private void handleBookingResult(final List<UserCoupon> rewardUserCoupons,
                                     final PaymentEntry entry,
                                     final TeeTimeBookingResponseData.ErrorCode code,
                                     final boolean isModification) {
        // A null code counts as success. An expired invoice or a failed reservation offers other
        // tee times. A reservation still processing leads to the order. An unavailable punch card
        // or invoice error only shows a notice.
        if (code != null && code != TeeTimeBookingResponseData.ErrorCode.SUCCESS) {
            if (code == TeeTimeBookingResponseData.ErrorCode.INVOICE_EXPIRED || code == TeeTimeBookingResponseData.ErrorCode.RESERVE_FAILED) {
                final PaymentActivity self = this;
                DialogUtil.showNoticeDialog(this, StringIds.tee_time_expired_message, StringIds.find_other_tee_times, (dialog, button)->{self.onHotDealsConfirmed(dialog, button);});
            } else  if (code == TeeTimeBookingResponseData.ErrorCode.RESERVE_PROCESSING) {
                final PaymentActivity self = this;
                DialogUtil.showConfirmDialog(this, StringIds.reserve_processing_title, StringIds.reserve_processing_message, StringIds.view_order, (dialog, button)->{self.onReserveProcessingConfirmed(entry, rewardUserCoupons, dialog, button);});
            } else if (code == TeeTimeBookingResponseData.ErrorCode.PUNCH_CARD_NOT_AVAILABLE || code == TeeTimeBookingResponseData.ErrorCode.GET_TEETIME_INVOICE_ERROR) {
                DialogUtil.showNoticeDialog(this, StringIds.tee_time_unavailable_message, StringIds.ok, PaymentActivity::onDismissClicked);
            } else {
                ApiErrors.handleBookingError(code);
            }
        } else {
            // EVENT_PAYMENT_SUCCESS is posted before the confirm screen opens, and the entry is
            // recorded afterwards.
            Bundle bundle = new Bundle();
            bundle.putSerializable("EVENT_BUNDLE_PAYMENT_ENTRY", entry);
            EventBus.INSTANCE.postWithBundle("EVENT_PAYMENT_SUCCESS", bundle);
            // Without reward coupons, the plain confirm screen is used. Modifications always
            // arrive here with null coupons.
            if (rewardUserCoupons == null) {
                PaymentConfirmActivity.launchForModify(this, entry, isModification);
            } else {
                PaymentConfirmActivity.launchWithCoupons(this, entry, isModification, false, new MyIntentExtra.ListWrapper<>(rewardUserCoupons));
            }
            PaymentRecorder recorder = new PaymentRecorder();
            recorder.record(entry);

        }
    }

    private static void onDismissClicked(Dialog dialog, int button){
        dialog.dismiss();
    }

    private void showCouponError(UserCouponUsingErrorCode couponErrorCode){
        // Unlisted coupon error codes fall back to the "not available" message.
        int messageId = StringIds.coupon_not_available;
        if (couponErrorCode == UserCouponUsingErrorCode.NOT_AVAILABLE){
            messageId = StringIds.coupon_not_available;
        }else if (couponErrorCode == UserCouponUsingErrorCode.NOT_PREMIUM_USER){
            messageId = StringIds.coupon_premium_only;
        }else if (couponErrorCode == UserCouponUsingErrorCode.INSUFFICIENT_AMOUNT) {
            messageId = StringIds.coupon_insufficient_amount;
        } else if (couponErrorCode == UserCouponUsingErrorCode.MOBILE_NOT_VERIFIED) {
            messageId = StringIds.coupon_mobile_not_verified;
        }
        DialogUtil.showNoticeDialog(this, messageId, StringIds.ok, PaymentActivity::onInsufficientAmountDismissed);
    }

    private static void onInsufficientAmountDismissed(Dialog dialog, int button){
        dialog.dismiss();
    }

    private void onReserveProcessingConfirmed(PaymentEntry entry, List<UserCoupon> coupons,
            Dialog dialog, int button) {
        dialog.dismiss();
        EventBus.INSTANCE.post(EVENT_PAYMENT_CONFIRMED);
        TeeTimeOrderActivity.startWithCoupons(PaymentActivity.this, entry, coupons);
        finish();
    }

    private void onHotDealsConfirmed(Dialog dialog, int button) {
        // Both choices close this screen after opening the next one.
        if (redeem) {
            TeeTimeHotDealsActivity.launch(PaymentActivity.this);
        } else {
            TeeTimeSummariesActivity.startWithResult(this, true);
        }
        dialog.dismiss();
        finish();
    }

    private void modifyTeeTimeBooking(final PaymentTarget target, final String sourceId) {
        final TeeTimeModificationRequestData data = new TeeTimeModificationRequestData(target.getId(), localOrderId, sourceId, invoice.getToken(), isReceiveVendorEmailsChecked());
        ApiRequest request = ApiRequests.build(data);
        if (userCoupon != null){
            data.setUserCouponId(userCoupon.getId());
        }

        LoadingIndicator loadingIndicator = new LoadingIndicator(this, false, StringIds.booking);
        ApiClient.INSTANCE.execute(request, new ProgressApiCallback(loadingIndicator, null) {

            private void onViewOrderConfirmed(PaymentTarget target, Dialog dialog, int button) {
                TeeTimeOrderActivity.startWithReservation(PaymentActivity.this, target.getLocalReservationId());
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                TeeTimeModificationResponseData responseData = (TeeTimeModificationResponseData) response.getApiResponseData();
                // The old booking must be cancelled before the new booking result matters. Other
                // cancellation codes show nothing.
                TeeTimeCancellationResponseData.ErrorCode cancellationCode = responseData.getCancellationErrorCode();
                if (cancellationCode == null || cancellationCode == TeeTimeCancellationResponseData.ErrorCode.SUCCESS) {
                    PaymentEntry entry = responseData.getPaymentEntry();
                    TeeTimeBookingResponseData.ErrorCode bookingCode = responseData.getBookingErrorCode();
                    handleBookingResult(null, entry, bookingCode, true);
                    // The modification target is cleared only after cancellation succeeded, even
                    // if the new booking failed. A failed cancellation keeps it for another
                    // attempt.
                    BookingState.INSTANCE.setTarget(null);
                } else {
                    if (cancellationCode == TeeTimeCancellationResponseData.ErrorCode.CANCELLATION_FAILED) {
                        DialogUtil.showConfirmDialog(PaymentActivity.this, StringIds.modification_failed_title, StringIds.cancellation_failed_message,
                                StringIds.confirm, (d, which) -> onViewOrderConfirmed(target, d, which));
                    } else if (cancellationCode == TeeTimeCancellationResponseData.ErrorCode.SERVICE_NOT_AVAILABLE) {
                        showServiceUnavailableDialog();
                    }
                }
            }
        });
    }

    /**
     * Button 1 is "proceed". Cancel only closes the dialog.
     */
    private void onModificationConfirmed(final PaymentTarget target, final String sourceId,
            Dialog dialog, int button) {
        dialog.dismiss();
        if (button == 1) {
            modifyTeeTimeBooking(target, sourceId);
        }
    }

    private void onPayWithMarketplaceClicked(View v){
        if (paymentAdapter.isAmountValid(this, headerView.getTotalAmount())) {
            return;
        }

        payMarketplaceEntry(null);
    }

    /**
     * The cast assumes the marketplace entity is a TournamentRegistration. Scoring registrations
     * are accepted without a second charge. Other registration types are charged separately under
     * registrationOrderId, and the league payment is passed along as the parent entry.
     */
    private void payTournamentRegistration(final PaymentEntry paymentEntry, final String sourceId){

        TournamentRegistration registration = (TournamentRegistration) marketplaceEntry.getMarketplaceEntity();
        if (registration.getRegistrationType() == RegistrationType.SCORING){
            AcceptTournamentRequestData data  = new AcceptTournamentRequestData(registration.getTournamentId());
            data.setGeoPoint(LocationService.getGeoPoint());
            ApiErrorHandler.send(data, new LoadingApiCallback(getLoadingDialog()){
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    AcceptTournamentResponseData responseData = (AcceptTournamentResponseData) response.getApiResponseData();
                    AcceptTournamentResponseData.ErrorCode errorCode = responseData.getErrorCode();
                    if (errorCode == null || errorCode == AcceptTournamentResponseData.ErrorCode.SUCCESS){
                        // Scoring registration is free here. A local entry waiting to be paid is
                        // built so the confirm screen can list it beside the league payment.
                        PaymentOrderInfo orderInfo = PaymentOrderInfo.ofWaitingToPay(
                                marketplaceEntry.getMarketplaceEntity().getProductId(), ProductType.TOURNAMENT_REGISTRATION);
                        PaymentEntry subPayment = new PaymentEntry(orderInfo);
                        subPayment.setMarketplaceEntry(marketplaceEntry);
                        PaymentConfirmActivity.launchWithSubPayment(PaymentActivity.this, paymentEntry, subPayment);
                    } else {
                        PaymentUtil.showTournamentError(PaymentActivity.this, errorCode);
                    }
                }
            });
        } else {
            // From here on, productId and productType describe the registration. Later error
            // dialogs and any later call that reads them see these values.
            this.productId = marketplaceEntry.getMarketplaceEntity().getProductId();
            this.productType = ProductType.TOURNAMENT_REGISTRATION;
            StripeChargeRequestData requestData = new StripeChargeRequestData(this.productId, registrationOrderId);
            requestData.setGeoPoint(LocationService.getGeoPoint());
            requestData.setTotalAmount(MarketplaceFeeBreakdown.calculateWithFlag(marketplaceEntry, quantity, true).getTotal());
            requestData.setMarketplacePaymentExtra(marketplaceEntry.getMarketplacePaymentExtra());
            String id = Strings.isNullOrEmpty(sourceId) ? paymentAdapter.getSelectedSourceId() : sourceId;
            requestData.setSourceId(id);
            ApiErrorHandler.send(requestData, new LoadingApiCallback(getLoadingDialog()) {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    StripeChargeResponseData responseData = (StripeChargeResponseData) response.getApiResponseData();
                    ErrorCode errorCode = responseData.getErrorCode();
                    int tickets = responseData.getRemainingTicketsCount();
                    if (errorCode == null || errorCode == ErrorCode.SUCCESS) {
                        if (PaymentOrderStatus.PAYMENT_SUCCEEDED == responseData
                                .getPaymentEntry().getPaymentOrderInfo().getPaymentOrderStatus()) {
                            PaymentConfirmActivity.launchWithSubPayment(PaymentActivity.this, paymentEntry, responseData.getPaymentEntry());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("EVENT_BUNDLE_PAYMENT_ENTRY", responseData.getPaymentEntry());
                            EventBus.INSTANCE.postWithBundle("EVENT_PAYMENT_SUCCESS", bundle);
                        } else {
                            showPaymentFailedDialog();
                        }
                    } else {
                        if (errorCode == ErrorCode.FAILED) {
                            showChargeFailure(responseData);
                        } else {
                            PaymentUtil.showChargeError(PaymentActivity.this, productType, errorCode, tickets);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shown when a charge call succeeded but the order is not yet PAYMENT_SUCCEEDED. Closing the
     * dialog posts EVENT_PAYMENT_CONFIRMED and finishes the screen.
     */
    private void showPaymentFailedDialog(){
        DialogUtil.showSimpleDialog(this, StringIds.payment_processing_message,
                (dialog, button)->{onPaymentConfirmedDialog(dialog, button);});
    }

    private void onPaymentConfirmedDialog(Dialog dialog, int button) {
        dialog.dismiss();
        EventBus.INSTANCE.post(EVENT_PAYMENT_CONFIRMED);
        finish();
    }
}
