package com.raldalin.i8birdies.teetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeContact;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeInvoiceRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeInvoiceResponseData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeRefundAmountRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeRefundAmountResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.payment.activity.PaymentActivity;
import com.raldalin.i8birdies.payment.view.PremiumPricePopup;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.teetime.manager.TeeTimeContactInfo;
import com.raldalin.i8birdies.teetime.view.CourseHeaderView;
import com.raldalin.i8birdies.teetime.view.PremiumSavedMoneyView;
import com.raldalin.i8birdies.teetime.view.RoundRadioGroup;
import com.raldalin.i8birdies.teetime.view.TeeTimeOrderItemView;
import com.raldalin.i8birdies.teetime.view.TeeTimeOrderOwnerView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.ViewUtils;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import booking.BookingState;
import booking.PaymentTarget;


import widget.RadioGroupListener;

import fragment.RefundDialogFragment;

import titlebar.TitlebarItem;

/**
 * Confirms a tee-time order. New bookings get an invoice and then go to payment. When
 * originalPlayers is non-zero it reduces an existing booking's players via a refund quote. It
 * finishes once payment is confirmed.
 */
public class ConfirmTeeTimeOrderActivity extends BaseActivity implements
        RadioGroupListener.OnCheckedChangeOverListener {

    /**
     * matches() needs the whole string to be 10 or 11 digits, so separators or a leading "+" fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[\\d]{10,11}");

    private TeeTimeInvoice invoice;

    private List<Integer> supportedPlayerCounts;

    private DateTime dateTime;

    private TeeTimeRate rate;

    private ClubBrief2 clubBrief;

    private CourseId courseId;

    private TeeTimeOrderItemView priceItemView;



    private TeeTimeOrderOwnerView ownerView;
    /**
     * Stays 0 when the rate has no supported counts, so every price shown is multiplied by 0.
     */
    private int playerCount;

    private PaymentTarget pendingPurchase;

    private PremiumSavedMoneyView premiumSavedMoneyView;


    private boolean redeem;
    private ImageView premiumInfoIcon;
    private ClubVendor vendor;

    /**
     * Stays empty unless the vendor is EZ_LINK or GOLF_NOW.
     */
    private String vendorName = "";

    // Non-zero when changing the player count of an existing invoice.
    private int originalPlayers;


    /**
     * Extras must be read before the title change and initViews, which both depend on
     * originalPlayers, rate and dateTime.
     */
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitleBar(AppUtil.getString(StringIds.confirm_tee_time_title),
                TitlebarItem.BACK);
        setContentView(LayoutIds.activity_confirm_tee_time_order);

        readIntentExtras();

        if (originalPlayers != 0)
            setTitleText(AppUtil.getString(StringIds.change_players_title));

        initViews();

        // Payment confirmation closes this screen, and an inventory update refreshes the receipt
        // and premium price.
        registerEventWithImmediatelyRunnable("EVENT_PAYMENT_CONFIRMED");
        registerEventWithImmediatelyRunnable("EVENT_IAB_INVENTORY_UPDATED");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts back the payment target stashed by onCourseHeaderClicked.
        if (pendingPurchase != null) {
            BookingState.INSTANCE.setPaymentTarget(pendingPurchase);
        }
    }

    /**
     * The price views must be found and playerCount set before the two refresh calls write to
     * them.
     */
    private void initViews() {
        final CourseHeaderView view = (CourseHeaderView) findViewById(ViewIds.course_header);
        view.showRate(
                this.clubBrief,
                this.rate,
                this.courseId,
                1);
        view.setListener(() -> onCourseHeaderClicked());

        TeeTimeOrderItemView dateTimeView = (TeeTimeOrderItemView) findViewById(ViewIds.date_item);
        dateTimeView.setLeftText(StringIds.tee_time_date);
        dateTimeView.setRightText(
                BookingState.INSTANCE.formatDate(dateTime, "EEEE M/d/yy"));
        ((TextView) findViewById(ViewIds.time_text)).setText(
                BookingState.INSTANCE.formatTime(dateTime, "HH:mm", "h:mm"));

        TextView vendorNameView = (TextView) findViewById(ViewIds.rate_name_text);
        vendorNameView.setVisibility(Strings.isNullOrEmpty(this.rate.getName()) ? View.GONE : View.VISIBLE);
        vendorNameView.setText(this.rate.getName());

        initPlayerCounts();

        premiumInfoIcon = (ImageView) findViewById(ViewIds.premium_info_icon);
        priceItemView = (TeeTimeOrderItemView) findViewById(ViewIds.price_item);
        refreshPriceView();

        premiumSavedMoneyView = (PremiumSavedMoneyView) findViewById(ViewIds.premium_saved_money);
        refreshPremiumView();

        // False when the club or its course list is missing; the tip shows only for more than one
        // course.
        boolean hasMultiCourse = (this.clubBrief == null
                || this.clubBrief.getCourses() == null ? false
                : this.clubBrief.getCourses().size() > 1);

        findViewById(ViewIds.multi_course_tip).setVisibility(
                hasMultiCourse ? View.VISIBLE : View.GONE);

        ownerView = (TeeTimeOrderOwnerView) findViewById(ViewIds.order_owner);
        final TeeTimeContactInfo contactInfo = BookingState.INSTANCE.getContactInfo();
        // The contact comes from the existing invoice when changing players, then from saved
        // contact info, then from the user's name card.
        if (originalPlayers != 0) {
            ownerView.fillFromContact(invoice.getTeeTimeContact());
        }
        else if (contactInfo != null) {
            ownerView.fillFromContactInfo(contactInfo);
        }
        else {
            ownerView.fillFromNameCard(AppManager.INSTANCE.getNameCard());
        }

        TextView contactView = (TextView) findViewById(ViewIds.confirm_button);
        contactView
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onContactClicked(contactInfo, v);
                    }
                });

        ownerView.setOnInputChangedListener(() -> onOwnerInputChanged());

        // The contact is fixed in change-players mode, so editing is turned off.
        if (originalPlayers != 0)
            ownerView.setEnabled(false);
    }

    /**
     * Uses the first rate, so the tee time needs at least one.
     */
    public static void launch(Activity source, ClubBrief2 clubBrief,
            TeeTime teeTime) {
        TeeTimeRate defaultRate = teeTime.getTeeTimeRates().get(0);
        startConfirm(source, clubBrief, teeTime, defaultRate, false);
    }

    public static void launchWithRate(Activity source, ClubBrief2 clubBrief,
            TeeTime teeTime, TeeTimeRate rate) {
        startConfirm(source, clubBrief, teeTime, rate, false);
    }

    /**
     * Puts no "players" extra, so originalPlayers reads 0 and the screen works as a new booking.
     */
    private static void startConfirm(Activity source, ClubBrief2 clubBrief,
            TeeTime teeTime, TeeTimeRate rate, boolean redeem) {
        Intent intent = new Intent(source, ConfirmTeeTimeOrderActivity.class);
        intent.putExtra("teeTime", teeTime);
        intent.putExtra("dateTime", teeTime.getDateTime());
        intent.putExtra("teetimeRate", rate);
        intent.putExtra("clubBrief", clubBrief);
        intent.putExtra("courseId", teeTime.getCourseId());
        intent.putExtra("redeem", redeem);
        source.startActivity(intent);
    }

    public static void launchRedeem(Activity source, ClubBrief2 clubBrief,
            TeeTime teeTime, boolean redeem) {
        TeeTimeRate defaultRate = teeTime.getTeeTimeRates().get(0);
        startConfirm(source, clubBrief, teeTime, defaultRate, redeem);
    }

    /**
     * The "players" extra switches the screen into change-players mode. No tee time is passed, so
     * the vendor comes from the invoice.
     */
    public static void launchWithInvoice(Activity source, TeeTimeInvoice invoice, ClubBrief2 clubBrief) {
        Intent intent = new Intent(source, ConfirmTeeTimeOrderActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("dateTime", invoice.getDateTime());
        intent.putExtra("teetimeRate", invoice.getTeeTimeRate());
        intent.putExtra("courseId", invoice.getCourseId());
        intent.putExtra("clubBrief", clubBrief);
        intent.putExtra("players", invoice.getPlayerCount());
        source.startActivity(intent);
    }

    /**
     * Sends the contact together with vendor, club, course, rate and player count. Only a success
     * opens payment, and a missing tee time closes this screen after the dialog.
     */
    private void submitOrder(TeeTimeContact contact) {

        GetTeeTimeInvoiceRequestData requestData = new GetTeeTimeInvoiceRequestData(
                vendor, clubBrief.getId(), courseId, rate.getId(),
                playerCount);

        // Attach the in-app purchase receipt if there is one.
        if (BookingState.INSTANCE.getPurchaseReceipt() != null)
            requestData.setUploadInAppPurchaseReceiptRequestData(BookingState.INSTANCE.getPurchaseReceipt());

        requestData.setTeeTimeContact(contact);

        // Attach the in-app purchase receipt if there is one.
        if (BookingState.INSTANCE.getPurchaseReceipt() != null)
            requestData.setUploadInAppPurchaseReceiptRequestData(BookingState.INSTANCE.getPurchaseReceipt());

        ApiRequest apiRequest = ApiRequests.createRequest(requestData);

        ApiClient.INSTANCE.execute(
                apiRequest, new ProgressApiCallback(getLoadingDialog(), null) {

                    @Override
                    protected void onSuccess(ApiRequest request,
                            ApiResponse response) {
                        GetTeeTimeInvoiceResponseData data = (GetTeeTimeInvoiceResponseData) response
                                .getApiResponseData();

                        GetTeeTimeInvoiceResponseData.ErrorCode errorCode = data.getErrorCode();
                        // A missing error code counts as success.
                        if (errorCode == null
                                || errorCode == GetTeeTimeInvoiceResponseData.ErrorCode.SUCCESS) {
                            goToPayment(data.getTeeTimeInvoice(), data.getRecommendedCoupon());
                        }
                        else if (errorCode == GetTeeTimeInvoiceResponseData.ErrorCode.TEE_TIME_NOT_EXISTS) {
                            DialogUtil.showNoticeDialog(
                                    ConfirmTeeTimeOrderActivity.this,
                                    StringIds.tee_time_not_exists,
                                    StringIds.back,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        ConfirmTeeTimeOrderActivity.this.finish();
                                    });

                        }
                        else if (errorCode == GetTeeTimeInvoiceResponseData.ErrorCode.PUNCH_CARD_NOT_AVAILABLE
                                || errorCode == GetTeeTimeInvoiceResponseData.ErrorCode.TEE_TIME_REDEEM_FAILED) {
                            DialogUtil.showNoticeDialog(
                                    ConfirmTeeTimeOrderActivity.this,
                                    StringIds.punch_card_not_available,
                                    StringIds.ok,
                                    (dialog, which) -> dialog.dismiss());
                        }
                        else if (data.getErrorCode() == GetTeeTimeInvoiceResponseData.ErrorCode.INVALID_CONTACT_EMAIL) {
                            ownerView.setEmailWarningState(StringIds.invalid_email);
                        }
                        else {
                            ApiErrorHandler.handle(data.getErrorCode());
                        }
                    }
                });
    }

    /**
     * Updates the given instance, or a new one when null, and stores it so later orders can
     * prefill from it.
     */
    private void saveContactInfo(TeeTimeOrderOwnerView contactView,
            TeeTimeContactInfo contactInfo) {
        if (contactInfo == null) {
            contactInfo = new TeeTimeContactInfo();
        }
        contactInfo.setName(contactView.getName());
        contactInfo.setEmail(contactView.getEmail());
        contactInfo.setPhone(contactView.getPhone());
        BookingState.INSTANCE.setContactInfo(contactInfo);
    }

    /**
     * Called again after every player-count change and inventory update, so it first hides the
     * info icon and restores the default padding. It returns early, leaving the premium views as
     * they were, when the rate has no premium amount and is not fully prepaid.
     */
    private void refreshPremiumView() {
        premiumInfoIcon.setVisibility(View.GONE);
        priceItemView.setContainerPadding(AppUtil.dpToPx(15.0F), AppUtil.dpToPx(15.0F));
        Money primeAmount = this.rate.getPaymentFee().getPremiumAmount();

        if (primeAmount == null && this.rate.getPrepayPercentage() != 100) {
            return;
        }

        if (IabManager.instance.isPremiumUser()) {
            premiumSavedMoneyView.setVisibility(View.GONE);
            if (primeAmount != null) {
                priceItemView.setRightDrawable(this, R.drawable.ic_premium_price);
                if (originalPlayers != 0) {
                    // In change-players mode the amount is scaled to the new count. For example,
                    // 120 for 4 reserved players becomes 120 / 4 × 2 = 60 for 2 players.
                    priceItemView.setRightText(primeAmount
                            .divide(originalPlayers)
                            .multiply(playerCount)
                            .getAmountInBasic());
                }
                else {
                    priceItemView.setRightText(primeAmount
                            .multiply(playerCount)
                            .getAmountInBasic());
                }
                premiumInfoIcon.setVisibility(View.VISIBLE);
                priceItemView.setContainerPadding(AppUtil.dpToPx(15.0F), 0);
                final Money amount = this.rate.getPaymentFee().getAmount();
                premiumInfoIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showPremiumDialog(amount, view);
                    }
                });
            }
        }
        else {
            premiumSavedMoneyView.setVisibility(View.VISIBLE);
            ClubId clubId = clubBrief == null ? null : clubBrief.getId();
            // With no premium amount the premium price equals the regular price, so the saving
            // shown is zero.
            Money premiumPrice = primeAmount == null ? this.rate.getPaymentFee().getAmount()
                    : primeAmount;
            // Saving is (regular − premium) × players. For example, 50 regular, 40 premium and 3
            // players shows 30.
            premiumSavedMoneyView.setSavedMoney(this.rate.getPaymentFee()
                    .getAmount()
                    .substract(premiumPrice)
                    .add(new Money(0))
                    .multiply(playerCount).getAmountInBasic());
            premiumSavedMoneyView.setRateInfo(clubId, courseId, rate, dateTime, StatisticsUtil.TeeTimeSubscribeScreen.ConfirmOrderPage,
                    playerCount);
            priceItemView.setRightDrawable(this, 0);
            if (originalPlayers != 0) {
                priceItemView.setRightText(this.rate.getPaymentFee()
                        .getAmount()
                        .divide(originalPlayers)
                        .multiply(playerCount).getAmountInBasic());
            }
            else {
                priceItemView.setRightText(this.rate.getPaymentFee()
                        .getAmount()
                        .multiply(playerCount).getAmountInBasic());
            }
        }
    }

    private void refreshPriceView() {
        priceItemView
                .setLeftText(playerCount == 1 ? getString(StringIds.one_player)
                        : String.format(getString(StringIds.players_format),
                                playerCount));
        priceItemView.setRightTextAppearance(this,
                R.style.price_text);
        if (originalPlayers != 0) {
            priceItemView.setRightText(this.rate.getPaymentFee()
                    .getAmount()
                    .divide(originalPlayers)
                    .multiply(playerCount).getAmountInBasic());
        }
        else {
            priceItemView.setRightText(this.rate.getPaymentFee()
                    .getAmount()
                    .multiply(playerCount).getAmountInBasic());
        }
    }

    /**
     * "reduce_players" carries the newly chosen count, and "players" the count originally
     * reserved.
     */
    private void showRefundDialog(String refund) {
        // Instantiate a new "refund" dialog fragment
        RefundDialogFragment dialogFragment = RefundDialogFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putSerializable("invoice", invoice);
        bundle.putInt("players", originalPlayers);
        bundle.putInt("reduce_players", playerCount);
        bundle.putString("refund", refund);
        dialogFragment.setArguments(bundle);

        // Show the dialog fragment
        showDialogFragment(dialogFragment);
    }

    private PremiumPricePopup createPaymentView() {
        PremiumPricePopup premiumView = new PremiumPricePopup(ConfirmTeeTimeOrderActivity.this);
        premiumView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.dpToPx(65.0F)));
        return premiumView;
    }

    /**
     * The vendor comes from the invoice first and falls back to the tee time. Without an intent
     * every field keeps its default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.invoice = (TeeTimeInvoice) intent.getSerializableExtra("invoice");
            this.dateTime = (DateTime) intent.getSerializableExtra("dateTime");
            this.rate = (TeeTimeRate) intent.getSerializableExtra("teetimeRate");
            this.clubBrief = (ClubBrief2) intent.getSerializableExtra("clubBrief");
            this.courseId = (CourseId) intent.getSerializableExtra("courseId");
            this.originalPlayers = intent.getIntExtra("players", 0);
            this.redeem = getIntent().getBooleanExtra("redeem", false);

            if (this.invoice != null) {
                this.vendor = this.invoice.getVendor();
            }
            TeeTime teeTime = (TeeTime) intent.getSerializableExtra("teeTime");
            if (this.vendor == null && teeTime != null) {
                this.vendor = teeTime.getClubVendor();
            }

            if (this.vendor == ClubVendor.EZ_LINK) {
                this.vendorName = "EZ_LINK";
            }
            else if (this.vendor == ClubVendor.GOLF_NOW) {
                this.vendorName = "GOLF_NOW";
            }
        }
    }

    private void goToPayment(TeeTimeInvoice invoice, UserCoupon coupon) {
        PaymentActivity.startForTeeTimeInvoice(this, invoice, isPrepay(), coupon);
    }

    /**
     * With originalPlayers set, only counts below it are offered. For example, 4 reserved with
     * supported 2, 3, 4 offers 2 and 3. The initial playerCount is always the first entry of the
     * rate's list.
     */
    private void initPlayerCounts() {
        RoundRadioGroup radioGroup = (RoundRadioGroup) findViewById(ViewIds.player_count_group);
        if (this.rate.getSupportedPlayerCounts() != null) {
            List<String> playerCounts = new ArrayList<String>();
            this.supportedPlayerCounts = this.rate.getSupportedPlayerCounts();
            if (originalPlayers != 0) {
                for (int playerCount : supportedPlayerCounts) {
                    if (playerCount < originalPlayers) {
                        playerCounts.add(String.valueOf(playerCount));
                    }
                }
            }
            else {
                for (int playerCount : supportedPlayerCounts) {
                    playerCounts.add(String.valueOf(playerCount));
                }
            }

            radioGroup.setData(playerCounts);
            this.playerCount = this.supportedPlayerCounts.get(0);
            radioGroup
                    .setOnCheckedChangeOverListener(ConfirmTeeTimeOrderActivity.this);
        }
        if (originalPlayers != 0) {
            TextView tipsTv = (TextView) findViewById(ViewIds.reserved_players_tip);
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(originalPlayers == 1 ? getString(StringIds.reserved_one_player)
                    : String.format(getString(StringIds.reserved_players_format), originalPlayers));
        }
    }

    /**
     * Only a 100 percent prepay counts, and a missing rate is not prepay.
     */
    private boolean isPrepay() {
        return this.rate == null ? false : this.rate.getPrepayPercentage() == 100;
    }

    private boolean isValidPhone(String text) {
        return PHONE_PATTERN.matcher(text).matches();
    }

    /**
     * The saving shown is the given price minus the rate's premium amount. It is reached only from
     * the icon set up when that amount exists.
     */
    private void showPremiumDialog(Money price, View view) {
        PremiumPricePopup premiumDialog = createPaymentView();
        premiumDialog.setPrice(playerCount, price, price.substract(this.rate.getPaymentFee()
                .getPremiumAmount()));
        ViewUtils.showPopup(view, premiumDialog, AppUtil.dpToPx(100.0F),
                AppUtil.dpToPx(65.0F));
    }

    /**
     * Takes the current payment target out of BookingState while the user is away; onResume puts
     * it back.
     */
    private void onCourseHeaderClicked() {
        pendingPurchase = BookingState.INSTANCE.getPaymentTarget();
        BookingState.INSTANCE.setPaymentTarget(null);
    }

    private void onContactClicked(TeeTimeContactInfo contactInfo, View v) {
        if (originalPlayers != 0) {
            checkRefundAmount();
        }
        else {
            validateAndSubmit(ownerView, contactInfo);
        }
    }

    /**
     * Only the first failing check is flagged, in the order name, email, phone present, phone
     * format. Contact info is saved only once the order is sent, and the keyboard is hidden either
     * way.
     */
    private void validateAndSubmit(TeeTimeOrderOwnerView contactView, TeeTimeContactInfo contactInfo) {
        final String email = contactView.getEmail();
        String phone = contactView.getPhone();

        if (Strings.isNullOrEmpty(contactView.getName())) {
            contactView.setNameWarningState(StringIds.name_required);
        }
        else if (!AppUtil.isValidEmail(email)) {
            contactView.setEmailWarningState(StringIds.invalid_email);
        }
        else if (Strings.isNullOrEmpty(contactView.getPhone())) {
            contactView.setPhoneWarningState(StringIds.phone_required);
        }
        else if (!isValidPhone(phone)) {
            contactView.setPhoneWarningState(StringIds.invalid_phone);
        }
        else {
            submitOrder(new TeeTimeContact(contactView.getName(), contactView.getEmail(),
                    contactView.getPhone()));
            saveContactInfo(contactView, contactInfo);
        }

        AppUtil.hideKeyboard(this);
    }

    private void onOwnerInputChanged() {
        ownerView.resetWarningStates();
    }

    /**
     * Needs a payment target in BookingState for the reservation id. A null response is ignored,
     * and so is any error code not handled below. Too many players shows a dialog and then opens
     * the order screen for the local reservation.
     */
    private void checkRefundAmount() {
        ApiRequest apiRequest = ApiRequests.createRequest(new GetTeeTimeRefundAmountRequestData(BookingState.INSTANCE
                .getPaymentTarget().getReservationId(), playerCount));

        ApiClient.INSTANCE.execute(apiRequest, new ProgressApiCallback(getLoadingProgress(), null) {

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetTeeTimeRefundAmountResponseData data = (GetTeeTimeRefundAmountResponseData) response.getApiResponseData();

                if (data == null)
                    return;

                GetTeeTimeRefundAmountResponseData.ErrorCode errorCOde = data.getErrorCode();
                if (errorCOde == null
                        || errorCOde == GetTeeTimeRefundAmountResponseData.ErrorCode.SUCCESS) {
                    showRefundDialog(data.getRefundAmount().getAmountInBasic());
                }
                else if (errorCOde == GetTeeTimeRefundAmountResponseData.ErrorCode.NEW_PLAYER_COUNT_MORE_THAN_RESERVED) {
                    DialogUtil
                            .showNoticeDialog(ConfirmTeeTimeOrderActivity.this,
                                    StringIds.player_count_more_than_reserved, StringIds.ok,
                                    (dialog, which) -> TeeTimeOrderActivity.startWithReservation(
                                            ConfirmTeeTimeOrderActivity.this,
                                            BookingState.INSTANCE
                                                    .getPaymentTarget().getLocalReservationId()));
                }
            }

        });
    }

    /**
     * The received receipt, or null when the bundle is missing, is stored for the next invoice
     * request. The premium view is then rebuilt.
     */
    @Override
    protected void onActivityEvent2(String eventName, Bundle data) {
        super.onActivityEvent2(eventName, data);
        if ("EVENT_PAYMENT_CONFIRMED".equals(eventName)) {
            finish();
        }
        else if ("EVENT_IAB_INVENTORY_UPDATED".equals(eventName)) {
            UploadInAppPurchaseReceiptRequestData purchaseReceipts = data == null ? null : (UploadInAppPurchaseReceiptRequestData) data
                    .getSerializable("EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST");
            BookingState.INSTANCE.setPurchaseReceipt(purchaseReceipts);
            refreshPremiumView();
        }
    }

    /**
     * The checked id is used as a position in supportedPlayerCounts. Price is refreshed before the
     * premium view because the premium view may overwrite the price text.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.playerCount = this.supportedPlayerCounts.get(checkedId);
        refreshPriceView();
        refreshPremiumView();
    }
}
