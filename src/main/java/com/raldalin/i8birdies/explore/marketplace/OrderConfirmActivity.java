/*
 * Shows an order confirmation screen in one of three modes, chosen from the intent extras: a
 * marketplace entry alone, a league entry alone, or both together. bindEntries picks the mode and
 * fills the headers, question, discount and rule sections and the total. It also wires the confirm
 * button to a handler for that mode. Free cases call the join or accept APIs directly. Paid cases
 * first pass PaymentUtil checks, then start PaymentActivity with extras built from the mobile
 * number, question answers and promo code. joinLeague can chain into acceptTournament, passing the
 * league payment as the parent of the tournament payment.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.league.LeaguePaymentExtra;
import com.selvoza.golf.common.bean.domain.marketplace.DiscountGroup;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplacePaymentExtra;
import com.selvoza.golf.common.bean.domain.marketplace.QuestionOption;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceFeeSetting;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.league.JoinLeagueRequestData;
import com.selvoza.golf.common.bean.request.league.JoinLeagueResponseData;
import com.selvoza.golf.common.bean.request.league.LeagueErrorCode;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentRequestData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseWebActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.payment.MarketplaceFeeBreakdown;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.payment.activity.PaymentActivity;
import com.raldalin.i8birdies.payment.activity.PaymentConfirmActivity;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.ClearableEditText;

import titlebar.TitlebarItem;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import app.util.ViewFinder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Also acts as the quantity listener of the amount selector, so the total follows the chosen
 * amount.
 */
public class OrderConfirmActivity extends BaseEventActivity implements AmountSelectView.AmountChangeListener {

    /**
     * Set only in bindEntries from intent extras; either entry may be null, and which ones are
     * present decides the screen mode.
     */
    private LeagueEntry leagueEntry;
    private MarketplaceEntry marketplaceEntry;
    private OrderConfirmHeaderView leagueHeader;
    private LinearLayout leagueSection;
    private OrderConfirmHeaderView marketplaceHeader;
    private LinearLayout discountSection;
    private TextView discountText;
    private AmountSelectView amountSelector;
    private ClearableEditText mobileInput;
    private LinearLayout questionSection;
    private QuestionListView questionList;
    private TextView ruleText;
    private EditText promoCodeInput;
    private LinearLayout paymentSection;
    private TextView totalText;
    private TextView confirmButton;

    @Override
    protected void onActivityEvent(String eventName, Bundle extras) {
        super.onActivityEvent(eventName, extras);
        // Closes the confirmation screen once a payment failure is broadcast; the subscription is
        // made at the end of onInit.
        if ("EVENT_PAYMENT_FAILED".equals(eventName)) {
            finish();
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setTitleBar(getString(StringIds.orderConfirmTitle), TitlebarItem.BACK);
        setContentView(LayoutIds.activityOrderConfirm);
        
        leagueHeader = (OrderConfirmHeaderView) findViewById(ViewIds.leagueHeader);
        leagueSection = (LinearLayout) findViewById(ViewIds.leagueSection);
        marketplaceHeader = (OrderConfirmHeaderView) findViewById(ViewIds.marketplaceHeader);
        discountSection = (LinearLayout) findViewById(ViewIds.discountSection);
        discountText = (TextView) findViewById(ViewIds.discountText);
        amountSelector = (AmountSelectView) findViewById(ViewIds.amountSelect);
        // The quantity starts at 1; only showGroupDiscount sets a range for the selector in this
        // class.
        amountSelector.setAmount(1);
        amountSelector.setAmountChangeListener(this);
        
        // One shared params object gives every row title the same 80dp width, so the name, email
        // and mobile values line up.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(AppUtil.dpToPx(80.0F), LinearLayout.LayoutParams.WRAP_CONTENT);

        NameCard nameCard = AppManager.INSTANCE.getNameCard();

        LinearLayout inputName = (LinearLayout) findViewById(ViewIds.nameRow);
        inputName.findViewById(ViewIds.rowTitle).setLayoutParams(
                titleLayoutParams);
        ((TextView) inputName.findViewById(ViewIds.rowTitle)).setText(StringIds.nameLabel);
        ((TextView) inputName.findViewById(ViewIds.rowValue)).setText(nameCard.getName());

        LinearLayout inputEmail = (LinearLayout) findViewById(ViewIds.emailRow);
        inputEmail.findViewById(ViewIds.rowTitle).setLayoutParams(
                titleLayoutParams);
        ((TextView) inputEmail.findViewById(ViewIds.rowTitle)).setText(StringIds.emailLabel);

        View inputMobile = findViewById(ViewIds.mobileRow);
        inputMobile.findViewById(ViewIds.rowTitle).setLayoutParams(
                titleLayoutParams);
        // The returned input is kept in a field because its text is read later into the league and
        // marketplace payment extras.
        mobileInput = setupInputRow(inputMobile, StringIds.mobileLabel, StringIds.mobileHint);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // With no email on the name card, the email row and its divider are both hidden; the name
        // row is always shown.
        if (!Strings.isNullOrEmpty(nameCard.getEmail())) {
            ((TextView) inputEmail.findViewById(ViewIds.rowValue)).setText(nameCard.getEmail());
        } else {
            findViewById(ViewIds.emailRow).setVisibility(View.GONE);
            findViewById(ViewIds.emailDivider).setVisibility(View.GONE);
        }
        if (!Strings.isNullOrEmpty(nameCard.getMobile())) {
            mobileInput.setText(nameCard.getMobile());
        }
        questionList = (QuestionListView) findViewById(ViewIds.questionList);
        questionSection = (LinearLayout) findViewById(ViewIds.questionSection);
        ruleText = (TextView) findViewById(ViewIds.ruleText);
        promoCodeInput = (EditText) findViewById(ViewIds.promoCodeInput);
        paymentSection = (LinearLayout) findViewById(ViewIds.paymentSection);
        totalText = (TextView) findViewById(ViewIds.totalText);
        confirmButton = (TextView) findViewById(ViewIds.confirmButton);

        // Must run after every view field above is assigned, since binding writes into those
        // views.
        bindEntries();
        registerEventWithImmediatelyRunnable("EVENT_PAYMENT_FAILED");
    }

    private void bindEntries() {
        marketplaceEntry = (MarketplaceEntry) getSerializableExtra("MARKETPLACE_ENTRY");
        leagueEntry = (LeagueEntry) getSerializableExtra("LEAGUE_ENTRY");
        // Combined mode: the marketplace header is bound with quantity 1 and includeLeagueFee
        // true, and no group discount is shown, because a combined order always buys one
        // registration.
        if (marketplaceEntry != null && leagueEntry != null) {
            leagueHeader.bindLeague(leagueEntry);
            leagueSection.setVisibility(View.VISIBLE);
            marketplaceHeader.bindMarketplaceEntryAmount(marketplaceEntry, 1, true);
            showQuestions(marketplaceEntry);
            showRuleLink();
            // These two flags are captured by the click lambda below, so the handler sees the
            // values computed at bind time.
            final boolean isLeagueFree = !leagueEntry.getLeague().hasValidEntryFee();
            final boolean isLeagueMarketplace = PaymentUtil
                    .isLeagueMarketplace(marketplaceEntry);
            // A free league joined through a league marketplace needs no payment, so the button
            // becomes a join button and the payment section is hidden.
            if (isLeagueFree && isLeagueMarketplace) {
                confirmButton.setText(StringIds.join);
                confirmButton.setBackgroundResource(R.color.joinButtonBackground);
                paymentSection.setVisibility(View.GONE);
            } else {
                // Total = league fee (zero when the league has no valid fee) + the breakdown for
                // one registration. For example, a 2000-cent league fee plus a 3500-cent
                // registration total shows 5500 cents.
                Money leagueFee = leagueEntry.getLeague().hasValidEntryFee() ? leagueEntry.getPaymentFee().getAmount(): Money.of(0L);
                Money total = MarketplaceFeeBreakdown.calculate(
                        marketplaceEntry, 1, true).getTotal();
                total = leagueFee.add(total);
                totalText.setText(PaymentUtil.formatMoney(total));
            }
            confirmButton.setOnClickListener(v -> onJoinConfirmClicked(isLeagueFree, isLeagueMarketplace, v));
        } else if (marketplaceEntry != null) {
            marketplaceHeader.bindMarketplaceEntry(marketplaceEntry, 1);
            final boolean isLeagueMarketplace = PaymentUtil
                    .isLeagueMarketplace(marketplaceEntry);
            // Group discounts are hidden for tournaments limited to league members
            if ((!PaymentUtil.isTournament(marketplaceEntry) || !((TournamentRegistration) marketplaceEntry
                    .getMarketplaceEntity()).getLeagueInfo().isOnlyAllowLeagueMemberToJoin()) && !isLeagueMarketplace) {
                // Besides the member-only tournament case, league marketplaces also skip the
                // discount, which leaves the selector range unset here.
                showGroupDiscount(marketplaceEntry);
            }
            // Questions are only asked for marketplaces that are not league marketplaces.
            if (!PaymentUtil.isLeagueMarketplace(marketplaceEntry)) {
                showQuestions(marketplaceEntry);
            }

            if (isLeagueMarketplace) {
                confirmButton.setText(StringIds.join);
                confirmButton.setBackgroundResource(R.color.joinButtonBackground);
                paymentSection.setVisibility(View.GONE);
            } else {
                // The first total is for quantity 1; onAmountChanged recomputes it when the
                // selector changes.
                totalText.setText(PaymentUtil.formatMoney(MarketplaceFeeBreakdown.calculate(
                        marketplaceEntry, 1).getTotal()));
            }
            confirmButton.setOnClickListener(v -> onTournamentConfirmClicked(isLeagueMarketplace, v));
        } else if (leagueEntry != null) {
            leagueHeader.bindLeague(leagueEntry);
            showRuleLink();
            if (leagueEntry.getLeague().hasValidEntryFee()) {
                totalText.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getAmount()));
            } else {
                confirmButton.setText(StringIds.join);
                confirmButton.setBackgroundResource(R.color.joinButtonBackground);
                paymentSection.setVisibility(View.GONE);
            }
            confirmButton.setOnClickListener(v -> onLeagueConfirmClicked(v));
        }
    }

    /**
     * A paid league is checked for quantity 1 before payment. A free league is joined directly
     * with no marketplace entry, so joinLeague opens the confirmation with the league payment
     * alone.
     */
    private void onLeagueConfirmClicked(View v) {
        if (leagueEntry.getLeague().hasValidEntryFee()) {
            PaymentUtil.checkLeaguePayment(OrderConfirmActivity.this, leagueEntry, 1,
                    (isValid, maxPurchaseLimit) -> onLeaguePaymentChecked(isValid, maxPurchaseLimit));
        } else {
            joinLeague(leagueEntry, null);
        }
    }

    /**
     * An invalid result is dropped and the user stays on this screen; the purchase limit is not
     * used for leagues.
     */
    private void onLeaguePaymentChecked(boolean isValid, int maxPurchaseLimit) {
        if (isValid) {
            LeaguePaymentExtra leaguePaymentExtra = new LeaguePaymentExtra(
                    mobileInput.getText());
            PaymentActivity.startForLeague(OrderConfirmActivity.this, leagueEntry,
                    leaguePaymentExtra);
        }
    }

    /**
     * A league marketplace is accepted directly with no parent payment. Other marketplaces are
     * checked against the quantity currently in the selector.
     */
    private void onTournamentConfirmClicked(boolean isLeagueMarketplace, View v) {
        if (isLeagueMarketplace) {
            acceptTournament((TournamentRegistration) marketplaceEntry.getMarketplaceEntity(), null);
        } else {
            PaymentUtil.checkMarketplacePayment(OrderConfirmActivity.this,
                    marketplaceEntry, amountSelector.getAmount(),
                    (isValid, maxPurchaseLimit) -> onMarketplacePaymentChecked(isValid, maxPurchaseLimit));
        }
    }

    /**
     * On success the same quantity is stored on the extra and passed to PaymentActivity. If the
     * check fails with a positive limit, the selector is capped. For example, with 5 chosen and a
     * limit of 3, both the maximum and the value become 3 and the user must confirm again.
     */
    private void onMarketplacePaymentChecked(boolean isValid, int maxPurchaseLimit) {
        if (isValid) {
            MarketplacePaymentExtra marketplacePaymentExtra = new MarketplacePaymentExtra(
                    mobileInput.getText(),
                    questionList.getQuestionOptions(),
                    ViewFinder.getText(promoCodeInput));
            marketplacePaymentExtra.setPurchaseQuantity(amountSelector.getAmount());
            marketplaceEntry.setMarketplacePaymentExtra(marketplacePaymentExtra);
            PaymentActivity.startForMarketplace(OrderConfirmActivity.this, marketplaceEntry,
                    amountSelector.getAmount());
        } else if (maxPurchaseLimit > 0) {
            amountSelector.setAmountMax(maxPurchaseLimit);
            amountSelector.setAmount(maxPurchaseLimit);
        }
    }

    /**
     * A free league plus a league marketplace goes through the join-then-accept API chain; every
     * other combination needs payment checks first.
     */
    private void onJoinConfirmClicked(final boolean isLeagueFree, final boolean isLeagueMarketplace, View v) {
        if (isLeagueFree && isLeagueMarketplace) {
            joinLeague(leagueEntry, marketplaceEntry);
        } else {
            handleLeagueJoin(leagueEntry, marketplaceEntry);
        }
    }

    /**
     * The parameters shadow the fields of the same name. Reaching here means the pair is not (free
     * and league marketplace), so a free league always has a paid marketplace to check, with
     * quantity 1.
     */
    private void handleLeagueJoin(final LeagueEntry leagueEntry, MarketplaceEntry marketplaceEntry) {
        boolean isLeagueFree = !leagueEntry.getLeague().hasValidEntryFee();
        final boolean isLeagueMarketplace = PaymentUtil
                .isLeagueMarketplace(marketplaceEntry);
        if (isLeagueFree) {
            PaymentUtil.checkMarketplacePayment(OrderConfirmActivity.this, marketplaceEntry, 1,
                    (isValid, maxPurchaseLimit) -> onLeagueJoinChecked(leagueEntry, marketplaceEntry, isValid, maxPurchaseLimit));
        } else {
            PaymentUtil.checkLeaguePayment(OrderConfirmActivity.this, leagueEntry, 1,
                    (isValid, maxPurchaseLimit) -> onMarketplaceFeeChecked(isLeagueMarketplace, leagueEntry, marketplaceEntry, isValid, maxPurchaseLimit));
        }
    }

    /**
     * Runs after the league check. A league marketplace has no separate marketplace check, so
     * payment starts at once. Otherwise the marketplace is checked too before payment. An invalid
     * league result stops the flow.
     */
    private void onMarketplaceFeeChecked(final boolean isLeagueMarketplace, final LeagueEntry leagueEntry, final MarketplaceEntry marketplaceEntry, boolean isValid, int maxPurchaseLimit) {
        if (isValid) {
            if (isLeagueMarketplace) {
                startTournamentPayment(leagueEntry, marketplaceEntry);
            } else {
                PaymentUtil.checkMarketplacePayment(OrderConfirmActivity.this,
                        marketplaceEntry, 1,
                        (isValid2, maxPurchaseLimit2) -> onLeagueJoinChecked(leagueEntry, marketplaceEntry, isValid2, maxPurchaseLimit2));
            }
        }
    }

    /**
     * The purchase limit is ignored because combined orders always use a quantity of 1.
     */
    private void onLeagueJoinChecked(final LeagueEntry leagueEntry, final MarketplaceEntry marketplaceEntry, boolean isValid, int maxPurchaseLimit) {
        if (isValid) {
            startTournamentPayment(leagueEntry, marketplaceEntry);
        }
    }

    /**
     * Builds both extras for one payment. The league extra carries the tournament id and mobile
     * number. The marketplace extra has quantity 1, matching the totals shown by bindEntries and
     * onAmountChanged. The entity is cast to TournamentRegistration.
     */
    private void startTournamentPayment(LeagueEntry leagueEntry2, MarketplaceEntry marketplaceEntry2) {
        LeaguePaymentExtra leaguePaymentExtra = new LeaguePaymentExtra(
                ((TournamentRegistration) marketplaceEntry2.getMarketplaceEntity())
                        .getTournamentId(), mobileInput.getText());
        MarketplacePaymentExtra marketplacePaymentExtra = new MarketplacePaymentExtra(
                mobileInput.getText(),
                questionList.getQuestionOptions(),
                ViewFinder.getText(promoCodeInput));
        marketplacePaymentExtra.setPurchaseQuantity(1);
        marketplaceEntry2.setMarketplacePaymentExtra(marketplacePaymentExtra);
        PaymentActivity.startForMarketplaceLeague(OrderConfirmActivity.this,
                marketplaceEntry2,
                leagueEntry2, leaguePaymentExtra);
    }

    /**
     * Discount % = (price per player × group size − group price) × 100 / (price per player × group
     * size), using only the first group. For example, 1000 cents × 4 = 4000 and a group price of
     * 3400 gives 600 × 100 / 4000 = 15, shown as "15.0". The "##.0" pattern has no required
     * integer digit, so 0.5 shows as ".5".
     */
    private void showGroupDiscount(MarketplaceEntry marketplaceEntry) {
        discountSection.setVisibility(View.VISIBLE);
        MarketplaceFeeSetting feeSetting = marketplaceEntry.getMarketplaceEntity()
                .getMarketplaceSetting()
                .getMarketplaceFeeSetting();
        if (!CollectionUtil.isEmpty(feeSetting.getDiscountGroups())) {
            long pricePerPlayer = feeSetting.getAmountPerPlayer().getAmountInCents();
            DiscountGroup firstLevelGroup = (DiscountGroup) feeSetting.getDiscountGroups().get(0);
            long groupPrice = firstLevelGroup.getAmountPerGroup().getAmountInCents();
            long originalTotal = pricePerPlayer * firstLevelGroup.getGroupSize();
            float discount = (float) (originalTotal - groupPrice) * 100 / originalTotal;
            DecimalFormat decimalFormat = new DecimalFormat("##.0");
            String discountString = decimalFormat.format(discount);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(
                    getString(StringIds.groupDiscountInfo, discountString, firstLevelGroup.getGroupSize()));
        } else {
            discountText.setVisibility(View.GONE);
        }
        // A maximum of zero or less is treated as no limit, so the selector allows 1 up to
        // Integer.MAX_VALUE.
        int max = marketplaceEntry.getMarketplaceEntity().getMarketplaceSetting()
                .getMaxParticipantsCount();
        amountSelector.setRange(1, max <=0 ? Integer.MAX_VALUE : max);
    }

    /**
     * The section is always made visible; only the list inside it is hidden when the setting has
     * no questions.
     */
    private void showQuestions(MarketplaceEntry marketplaceEntry) {
        List<QuestionOption> questions = marketplaceEntry.getMarketplaceEntity()
                .getMarketplaceSetting().getQuestionsForUsers();
        if (!CollectionUtil.isEmpty(questions)) {
            questionList.setVisibility(View.VISIBLE);
            questionList.setQuestions(questions);
        } else {
            questionList.setVisibility(View.GONE);
        }
        questionSection.setVisibility(View.VISIBLE);
    }

    /**
     * The whole label is both clickable and link-colored. The click reads the leagueEntry field,
     * so this is only called in modes where a league entry is present.
     */
    private void showRuleLink() {
        ruleText.setVisibility(View.VISIBLE);
        String content = getString(StringIds.leagueRules);
        SpannableString spanableInfoString = new SpannableString(content);
        spanableInfoString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                BaseWebActivity.open(OrderConfirmActivity.this, getString(StringIds.leagueRules),
                        leagueEntry.getLeague().getLeagueRuleUrl());
            }
        }, 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfoString.setSpan(new ForegroundColorSpan(AppUtil.linkColor), 0,
                content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleText.setText(spanableInfoString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would do nothing.
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the row title and hint, gives the input the input background, and clears the inner
     * EditText padding so the value lines up with the plain text rows.
     */
    private ClearableEditText setupInputRow(View parent,
            int titleId, int hintId) {
        ((TextView) parent.findViewById(ViewIds.rowTitle))
                .setText(titleId);
        ClearableEditText input = (ClearableEditText) parent.findViewById(ViewIds.rowValue);
        input.setBackgroundColor(getResources().getColor(R.color.inputBackground));
        input.getEditText().setPadding(0, 0, 0, 0);
        input.setHint(hintId);
        return input;
    }

    /**
     * A null error code is treated like SUCCESS. Any other code shows the league error and stops
     * the flow. On success a waiting-to-pay league payment is built. With no marketplace it opens
     * the confirmation directly; otherwise it becomes the parent of the tournament payment.
     */
    private void joinLeague(LeagueEntry leagueEntry, MarketplaceEntry marketplaceEntry) {
        JoinLeagueRequestData request = new JoinLeagueRequestData(leagueEntry.getLeague().getId());

        ApiErrorHandler.execute(request, new LoadingApiCallback(getLoadingDialog()) {

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                JoinLeagueResponseData responseData = (JoinLeagueResponseData) response
                        .getApiResponseData();

                LeagueErrorCode errorCode = responseData.getErrorCode();
                if (errorCode != null && errorCode != LeagueErrorCode.SUCCESS) {
                    PaymentUtil.showLeagueError(OrderConfirmActivity.this, errorCode);
                    return;
                }

                PaymentOrderInfo orderInfo = PaymentOrderInfo.ofWaitingToPay(
                        leagueEntry.getLeague().getProductId(), Product.ProductType.LEAGUE);
                PaymentEntry parentPayment = new PaymentEntry(orderInfo);
                parentPayment.setLeagueEntry(leagueEntry);
                if (marketplaceEntry == null) {
                    PaymentConfirmActivity.launch(OrderConfirmActivity.this, parentPayment);
                } else {
                    acceptTournament(
                            (TournamentRegistration) marketplaceEntry.getMarketplaceEntity(),
                            parentPayment);
                }
            }
        });
    }

    /**
     * Sends the tournament id with the current geo point. A non-SUCCESS, non-null error code shows
     * the tournament error and stops the flow. The sub-payment is built from the marketplaceEntry
     * field, not from the tournament parameter. With no parent it is confirmed alone; otherwise
     * both are confirmed together.
     */
    private void acceptTournament(TournamentRegistration tournament,
            final PaymentEntry parentPayment) {
        AcceptTournamentRequestData requestData = new AcceptTournamentRequestData(
                tournament.getTournamentId());
        requestData.setGeoPoint(LocationService.getGeoPoint());

        ApiErrorHandler.execute(requestData, new LoadingApiCallback(getLoadingDialog()) {

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                AcceptTournamentResponseData responseData = (AcceptTournamentResponseData) response
                        .getApiResponseData();

                AcceptTournamentResponseData.ErrorCode errorCode = responseData.getErrorCode();
                if (errorCode != null && errorCode != AcceptTournamentResponseData.ErrorCode.SUCCESS) {
                    PaymentUtil.showTournamentError(OrderConfirmActivity.this,
                            errorCode);
                    return;
                }
                PaymentOrderInfo orderInfo = PaymentOrderInfo.ofWaitingToPay(
                        marketplaceEntry.getMarketplaceEntity().getProductId(),
                        Product.ProductType.TOURNAMENT_REGISTRATION);
                PaymentEntry subPayment = new PaymentEntry(orderInfo);
                subPayment.setMarketplaceEntry(marketplaceEntry);

                if (parentPayment == null) {
                    PaymentConfirmActivity.launch(OrderConfirmActivity.this, subPayment);

                } else {
                    PaymentConfirmActivity.launchWithSubPayment(OrderConfirmActivity.this,
                            parentPayment, subPayment);
                }

            }
        });
    }

    @Override
    public void onAmountChanged(int amount) {
        // Recomputes the total for the new quantity. When both entries are present, the total
        // stays the league fee plus one registration, matching what payment charges.
        boolean isCombined = marketplaceEntry != null && leagueEntry != null;
        // Standalone marketplace orders pass the selector amount through; for example, an amount
        // of 3 computes calculate(entry, 3, false).
        Money total = MarketplaceFeeBreakdown.calculate(marketplaceEntry, isCombined ? 1 : amount, isCombined).getTotal();
        // The league fee is only added when the league has a valid fee, as in bindEntries.
        if (isCombined && leagueEntry.getLeague().hasValidEntryFee()) {
            total = leagueEntry.getPaymentFee().getAmount().add(total);
        }
        String priceText = PaymentUtil.formatMoney(total);
        totalText.setText(priceText);
    }
}
