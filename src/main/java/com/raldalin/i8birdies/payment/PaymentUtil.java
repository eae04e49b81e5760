package com.raldalin.i8birdies.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.Product.ProductType;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.league.LeagueErrorCode;
import com.selvoza.golf.common.bean.request.marketplace.CheckMarketplacePurchaseInfoRequestData;
import com.selvoza.golf.common.bean.request.marketplace.CheckMarketplacePurchaseInfoResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceRequestData.OperationType;
import com.selvoza.golf.common.bean.request.payment.stripe.StripeChargeResponseData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;

import java.util.ArrayList;
import java.util.List;

import com.raldalin.i8birdies.payment.adapter.PaymentAddrBeanService;

/**
 * Helpers shared by the payment and order screens.
 */
public final class PaymentUtil {

    private PaymentUtil() {
    }

    /**
     * The amount in the currency's basic unit with its symbol in front, e.g. 1999 US cents give
     * "$19.99".
     */
    public static String formatMoney(Money money) {
        return money.getAmountInBasic();
    }

    /**
     * An entry is free when it carries no fee or its total is not above zero.
     */
    public static boolean isFree(MarketplaceEntry marketplaceEntry) {
        PaymentFee paymentFee = marketplaceEntry.getPaymentFee();
        return paymentFee == null || paymentFee.getTotal() == null || !paymentFee.getTotal().isPositive();
    }

    /**
     * Whether the entry is a tournament registration, so its entity can be read as one.
     */
    public static boolean isTournament(MarketplaceEntry marketplaceEntry) {
        return marketplaceEntry.getMarketplaceEntity() instanceof TournamentRegistration;
    }
    /**
     * A tournament registration run by a league: the league settles what its members pay, so
     * the registration itself is accepted without a payment and without questions.
     */
    public static boolean isLeagueMarketplace(MarketplaceEntry marketplaceEntry) {
        if (!isTournament(marketplaceEntry)) {
            return false;
        }
        TournamentRegistration.LeagueInfo leagueInfo = ((TournamentRegistration) marketplaceEntry.getMarketplaceEntity()).getLeagueInfo();
        return leagueInfo != null && leagueInfo.getLeagueId() != null;
    }

    /** The tournament's course: its club and course names, or its first club's name. */
    public static String getTournamentCourseName(Tournament tournament) {
        if (tournament == null) {
            return null;
        }
        if (tournament.getCourseId() != null) {
            return AppUtil.formatClubCourseNameById(tournament.getClubId(), tournament.getCourseId());
        }
        return AppUtil.getClubName(tournament.getFirstClubId());
    }

    /** The names of the clubs an event is held at, joined by commas. */
    public static String getClubsLabel(MarketplaceEntity<?> entity) {
        if (entity == null || entity.getClubIds() == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (ClubId clubId : entity.getClubIds()) {
            String name = AppUtil.getClubName(clubId);
            if (name != null && !name.isEmpty()) {
                names.add(name);
            }
        }
        return android.text.TextUtils.join(", ", names);
    }

    // ---- purchase checks

    /** Told whether the purchase may go on, and how many tickets are left to buy. */
    public interface PurchaseCheckCallback {
        void onChecked(boolean isValid, int maxPurchaseLimit);
    }

    /** Asks the server whether [quantity] of the event can still be bought; a refusal is shown to the user. */
    public static void checkMarketplacePayment(BaseActivity activity, MarketplaceEntry marketplaceEntry, int quantity, PurchaseCheckCallback callback) {
        checkPurchase(activity, marketplaceEntry.getMarketplaceEntity().getProductId(), quantity, callback);
    }

    /** Asks the server whether the league's entry fee can be paid now; a refusal is shown to the user. */
    public static void checkLeaguePayment(BaseActivity activity, LeagueEntry leagueEntry, int quantity, PurchaseCheckCallback callback) {
        checkPurchase(activity, leagueEntry.getLeague().getProductId(), quantity, callback);
    }

    private static void checkPurchase(final BaseActivity activity, ProductId productId, int quantity, final PurchaseCheckCallback callback) {
        ApiManager.sendRequest(new CheckMarketplacePurchaseInfoRequestData(productId, quantity), new ActivityApiCallback(activity.getMainPresenter()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                CheckMarketplacePurchaseInfoResponseData responseData = (CheckMarketplacePurchaseInfoResponseData) response.getApiResponseData();
                CheckMarketplacePurchaseInfoResponseData.ErrorCode errorCode = responseData.getErrorCode();
                int remaining = responseData.getRemainingTicketsCount();
                if (errorCode == null || errorCode == CheckMarketplacePurchaseInfoResponseData.ErrorCode.SUCCESS) {
                    callback.onChecked(true, remaining);
                    return;
                }
                switch (errorCode) {
                    case EVENT_NOT_EXISTS:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_event_not_exists);
                        break;
                    case EVENT_ALREADY_FINISHED:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_event_finished);
                        break;
                    case EVENT_UNPUBLISHED:
                    case NOT_AVAILABLE_FOR_SELL:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_not_available);
                        break;
                    case NOT_ENOUGH_TICKETS:
                        DialogUtil.showAlertText(activity, AppUtil.getFormattedString(R.string.payment_error_not_enough_tickets, remaining));
                        break;
                    case ALREADY_HAD_TICKET:
                    case JOINED_AS_LOCAL_PLAYER:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_already_joined);
                        break;
                    case ORDER_PROCESSING:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_order_processing);
                        break;
                    default:
                        DialogUtil.showAlertResource(activity, R.string.payment_error_unknown);
                        break;
                }
                callback.onChecked(false, remaining);
            }
        });
    }

    // ---- error dialogs

    /** Tells the user why a charge for [productType] was refused; [tickets] is how many were asked for. */
    public static void showChargeError(Activity activity, ProductType productType, StripeChargeResponseData.ErrorCode errorCode, int tickets) {
        switch (errorCode) {
            case TOURNAMENT_NOT_EXISTS:
            case EVENT_NOT_EXISTS:
                DialogUtil.showAlertResource(activity, R.string.payment_error_event_not_exists);
                break;
            case TOURNAMENT_ALREADY_FINISHED:
            case EVENT_ALREADY_FINISHED:
                DialogUtil.showAlertResource(activity, R.string.payment_error_event_finished);
                break;
            case TOURNAMENT_ALREADY_ACCEPTED:
            case ALREADY_HAD_TICKET:
                DialogUtil.showAlertResource(activity, R.string.payment_error_already_joined);
                break;
            case EVENT_UNPUBLISHED:
            case NOT_AVAILABLE_FOR_SELL:
                DialogUtil.showAlertResource(activity, R.string.payment_error_not_available);
                break;
            case NOT_ENOUGH_TICKETS:
                DialogUtil.showAlertText(activity, AppUtil.getFormattedString(R.string.payment_error_tickets_unavailable, tickets));
                break;
            case ORDER_PROCESSING:
                DialogUtil.showAlertResource(activity, R.string.payment_error_order_processing);
                break;
            case SERVICE_NOT_AVAILABLE:
            case TRY_AGAIN_LATER:
                DialogUtil.showAlertResource(activity, R.string.payment_error_try_again_later);
                break;
            default:
                DialogUtil.showAlertResource(activity, R.string.payment_error_unknown);
                break;
        }
    }

    /** Tells the user why joining the league failed. */
    public static void showLeagueError(Activity activity, LeagueErrorCode errorCode) {
        switch (errorCode) {
            case LEAGUE_NOT_EXIST:
            case LEAGUE_SEASON_NOT_FOUND:
            case LEAGUE_SEASON_NOT_BELONG_TO_LEAGUE:
                DialogUtil.showAlertResource(activity, R.string.league_error_not_exist);
                break;
            case EXCEED_MEMBER_LIMIT:
                DialogUtil.showAlertResource(activity, R.string.league_error_member_limit);
                break;
            case USER_NOT_WITHIN_MEMBERLIST:
            case LEAGUE_INVITATION_NOT_EXIST:
                DialogUtil.showAlertResource(activity, R.string.league_error_not_invited);
                break;
            default:
                DialogUtil.showAlertResource(activity, R.string.payment_error_unknown);
                break;
        }
    }

    /** Tells the user why joining the tournament failed. */
    public static void showTournamentError(Activity activity, AcceptTournamentResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case TOURNAMENT_NOT_EXISTS:
                DialogUtil.showAlertResource(activity, R.string.payment_error_event_not_exists);
                break;
            case TOURNAMENT_ALREADY_FINISHED:
                DialogUtil.showAlertResource(activity, R.string.payment_error_event_finished);
                break;
            case TOURNAMENT_LEAGUE_MEMBER_ONLY:
                DialogUtil.showAlertResource(activity, R.string.tournament_error_league_members_only);
                break;
            case EXCEED_TOURNAMENT_MEMBER_LIMIT:
                DialogUtil.showAlertResource(activity, R.string.tournament_error_member_limit);
                break;
            case INVALID_CODE:
                DialogUtil.showAlertResource(activity, R.string.tournament_error_invalid_code);
                break;
            default:
                DialogUtil.showAlertResource(activity, R.string.payment_error_unknown);
                break;
        }
    }

    // ---- payment sources

    private static final SharedPreferencesManager.PrefKey GOOGLE_PAY_ENABLED_KEY = SharedPreferencesManager.PrefKey.ofBoolean("payment", "GOOGLE_PAY_ENABLED");
    private static final SharedPreferencesManager.PrefKey GOOGLE_PAY_DEFAULT_KEY = SharedPreferencesManager.PrefKey.ofBoolean("payment", "GOOGLE_PAY_DEFAULT");

    /** Google Pay is offered once the user turned it on; off until then. */
    public static boolean isGooglePayAvailable() {
        return SharedPreferencesManager.INSTANCE.getBooleanWithDefault(GOOGLE_PAY_ENABLED_KEY, false);
    }

    public static void setGooglePayEnabled(boolean enabled) {
        SharedPreferencesManager.INSTANCE.put(GOOGLE_PAY_ENABLED_KEY, enabled);
    }

    /** Remembers whether Google Pay, rather than a saved card, is the default source. */
    public static void setGooglePayDefault(boolean isDefault) {
        SharedPreferencesManager.INSTANCE.put(GOOGLE_PAY_DEFAULT_KEY, isDefault);
    }

    /** Makes [paymentType] the source of the payment on screen; for Google Pay it also becomes the default. */
    public static void selectPaymentType(String paymentType) {
        if (PaymentAddrBeanService.GOOGLE_PAY.equals(paymentType)) {
            setGooglePayDefault(true);
            EventBus.INSTANCE.postWithBundle("EVENT_USE_GOOGLE_PAY", new Bundle());
        }
    }

    /** Tells the payment screen that the user chose [googlePaySource]. */
    public static void postUseGooglePayEvent(StripeSource googlePaySource) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_SOURCE", googlePaySource);
        EventBus.INSTANCE.postWithBundle("EVENT_USE_GOOGLE_PAY", bundle);
    }

    /** Tells the payment screens that a saved source was added, removed or made the default, so they reload the sources. */
    public static void postSourceItemChanged(String sourceId, OperationType operationType) {
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_BUNDLE_SOURCE_ID", sourceId);
        bundle.putSerializable("EVENT_BUNDLE_OPERATION_TYPE", operationType);
        EventBus.INSTANCE.postWithBundle("EVENT_SOURCE_ITEM_CHANGED", bundle);
    }

    public static void notifySourceChanged(String sourceId, OperationType operationType) {
        postSourceItemChanged(sourceId, operationType);
    }

    /** The card network's logo for a brand name as the card form reports it; a generic card for any other. */
    public static void showCardBrandIcon(ImageView imageView, String brand) {
        imageView.setImageResource(brandIconRes(brand));
    }

    public static void setBrandIcon(ImageView imageView, String brand) {
        showCardBrandIcon(imageView, brand);
    }

    private static int brandIconRes(String brand) {
        if (brand == null) {
            return R.drawable.ic_card_unknown;
        }
        switch (brand) {
            case "Visa":
                return R.drawable.ic_card_visa;
            case "MasterCard":
                return R.drawable.ic_card_mastercard;
            case "American Express":
                return R.drawable.ic_card_amex;
            case "Discover":
                return R.drawable.ic_card_discover;
            case "JCB":
                return R.drawable.ic_card_jcb;
            case "Diners Club":
                return R.drawable.ic_card_diners;
            case "UnionPay":
                return R.drawable.ic_card_unionpay;
            default:
                return R.drawable.ic_card_unknown;
        }
    }

    /** The card processor's publishable key, a setting of the build. */
    public static String getPublishableKey() {
        return AppUtil.getString(R.string.stripe_publishable_key);
    }

    public static String getStripePublishableKey() {
        return getPublishableKey();
    }
}
