/*
 * Wraps one PaymentEntry and derives the text, colors and icon labels that a transaction list
 * shows for it. Most accessors first read the product type from the entry's PaymentOrderInfo. They
 * then reach into the matching sub-entry (tournament, marketplace, lesson, league, tee time, gift
 * card or MellaNix), so only the sub-entry for that type has to be present. Status methods map
 * PaymentOrderStatus values to resource strings and colors. Separate variants exist for store
 * orders, which read StoreOrderInfo instead, and for tee times, which also check the reservation
 * status. Nothing is cached, so replacing the entry or its fee through the setters changes every
 * later result.
 */
package com.raldalin.i8birdies.payment.adapter;

import android.text.Spannable;

import app.resources.ResourceIds;
import app.resources.ResourceIds4;

import app.mellanix.MellaNixLessonLabels;

import app.date.DateDialogUtil;

import com.selvoza.golf.common.bean.domain.giftcard.GiftCardEntry;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassEntry;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.store.OrderLineItem;
import com.selvoza.golf.common.bean.domain.store.StoreEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;
import com.selvoza.golf.common.bean.domain.store.StoreOrderStatus;
import com.selvoza.golf.common.bean.domain.store.StoreProduct;
import com.selvoza.golf.common.bean.domain.store.TravelPackagePaymentMethod;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixEntry;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationInfo;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationStatus;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.OffsetImageSpan;

import java.io.Serializable;

public class TransactionData implements Serializable {
    /**
     * Fixed version number so serialized instances stay compatible while the class shape stays as
     * written.
     */
    private static final long serialVersionUID = 1L;

    private PaymentEntry paymentEntry;

    public TransactionData(PaymentEntry paymentEntry) {
        this.paymentEntry = paymentEntry;
    }

    private String formatTeeTimeDate() {
        // Only valid for tee-time transactions, since the date comes from the reservation's
        // invoice.
        DateTime dateTime = getTeeTimeReservation().getTeeTimeInvoice().getDateTime();
        // The 'T' separator is turned into a space before the string goes to parseAndFormat, which
        // reformats it with the "yyMd" pattern key.
        String dateTimeStr = dateTime.toString().replace("T", " ");
        return DateUtil.instance.parseAndFormat(dateTimeStr, "yyMd");
    }

    AccessPassEntry getAccessPassEntry() {
        return paymentEntry.getAccessPassEntry();
    }
    public String getCardNum() {
        switch (getProductType()) {
            case TOURNAMENT_REGISTRATION:
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
                // Only marketplace-backed types carry a ticket card. Without one, or for any other
                // type, the result is null.
                if (getMarketplaceEntry().getMyTicketCard() != null)
                    return getMarketplaceEntry().getMyTicketCard().displayId;
                break;
            default:
                return null;
        }
        return null;
    }


    public String getClubName() {
        switch (getProductType()) {
            case TEE_TIME:
                // Only tee times name a club, looked up from the invoice's club ID; every other
                // type returns null.
                return AppUtil.getClubName(getTeeTimeReservation().getTeeTimeInvoice().getClubId());
            default:
                return null;
        }
    }

    public Spannable getClubNameWithIcon(boolean isActive) {
        int iconRes = isActive ? ResourceIds.courseIcon : ResourceIds.courseIconInactive;
        // The formatted label contains a '#', which the escaped pattern "\\#" matches, and that is
        // where the icon is applied; isActive picks the normal or the inactive icon.
        return OffsetImageSpan.applyImageSpans(AppUtil.appContext, "\\#",
                AppUtil.getFormattedString(ResourceIds4.iconLabelFormat, getClubName()), iconRes, 5);
    }

    public String getCourseName() {
        String courseName = null;
        // Tournaments and marketplace-backed types fall through to the shared return, while tee
        // times return at once with a combined club and course name. Any other type yields null,
        // which is then passed into the icon label format as is.
        switch (getProductType()) {
            case TOURNAMENT:
                courseName = PaymentUtil.getTournamentCourseName(getTournament());
                break;
            case TOURNAMENT_REGISTRATION:
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
                courseName = PaymentUtil.getClubsLabel(getMarketplaceEntry().getMarketplaceEntity());
                break;
            case TEE_TIME: {
                TeeTimeInvoice teeTimeInvoice = getTeeTimeReservation().getTeeTimeInvoice();
                return AppUtil.formatClubCourseNameById(teeTimeInvoice.getClubId(), teeTimeInvoice
                        .getCourseId());
            }
        }
        return courseName;
    }

    public Spannable getCourseNameWithIcon() {
        // An expired or refunded transaction gets the inactive icon.
        return getCourseNameWithIcon(!isExpiredOrRefunded());
    }

    public Spannable getCourseNameWithIcon(boolean isActive) {
        int iconRes = isActive ? ResourceIds.courseIcon : ResourceIds.courseIconInactive;
        return OffsetImageSpan.applyImageSpans(AppUtil.appContext, "\\#",
                AppUtil.getFormattedString(ResourceIds4.iconLabelFormat, getCourseName()), iconRes, 5);
    }

    String getDateString() {
        // Orders still waiting for payment show no date; otherwise the order's creation timestamp
        // is formatted.
        if (isWaitingToPay())
            return "";

        PaymentOrderInfo paymentOrderInfo = paymentEntry.getPaymentOrderInfo();
        return DateUtil.instance.formatDateTimeCompactDefault(paymentOrderInfo
                .getCreateTimestamp());
    }

    public String getFee() {
        // getPaymentFee has no gift-card case, so the gift-card fee is read straight from the
        // order amount.
        if (getProductType() == Product.ProductType.GIFT_CARD) {
            return paymentEntry.getPaymentOrderInfo().getAmount().getAmountInBasic();
        }

        PaymentFee paymentFee = getPaymentFee();
        // Types without a fee give an empty string, not null.
        return paymentFee == null ? "" : PaymentUtil.formatMoney(paymentFee.getAmount());
    }

    public String getGiftCardDuration() {
        return getGiftCardEntry().getDesc();
    }

    GiftCardEntry getGiftCardEntry() {
        return paymentEntry.getGiftCardEntry();
    }

    InstructionEntry getInstructionEntry() {
        return paymentEntry.getInstructionEntry();
    }

    LeagueEntry getLeagueEntry() {
        return paymentEntry.getLeagueEntry();
    }

    MarketplaceEntry getMarketplaceEntry() {
        return paymentEntry.getMarketplaceEntry();
    }

    public PaymentEntry getPaymentEntry() {
        return paymentEntry;
    }

    public PaymentFee getPaymentFee() {
        // Each type keeps its fee on its own sub-entry. Gift cards, tee times and any other
        // unlisted type return null.
        PaymentFee paymentFee = null;
        switch (getProductType()) {
            case TOURNAMENT: {
                TournamentEntry tournamentEntry = paymentEntry.getTournamentEntry();
                paymentFee = tournamentEntry.getPaymentFee();
                break;
            }
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
            case TOURNAMENT_REGISTRATION:
                paymentFee = getMarketplaceEntry().getPaymentFee();
                break;
            case INSTRUCTION_LESSON:
                paymentFee = getInstructionEntry().getPaymentFee();
                break;
            case LEAGUE:
                paymentFee = getLeagueEntry().getPaymentFee();
                break;
            case TEACHING_PRO_LESSON:
                // The teaching-pro branch checks for a missing sub-entry, as setPaymentFee and
                // getTitleString also do.
                paymentFee = getMellaNixEntry() == null ? null : getMellaNixEntry().getPaymentFee();
                break;
            default:
                break;
        }

        return paymentFee;
    }

    public PaymentOrderInfo getPaymentOrderInfo() {
        return paymentEntry.getPaymentOrderInfo();
    }

    public Product.ProductType getProductType() {
        // The type-dispatching methods all call this, so the entry must have a PaymentOrderInfo
        // before any of them is used.
        return paymentEntry.getPaymentOrderInfo().getProductType();
    }

    int getStatusColor() {
        // Waiting and pending states use the link color. Every other status, succeeded included,
        // gets colorError.
        if (isWaitingToPay())
            return AppUtil.linkColor;

        switch (getPaymentOrderInfo().getPaymentOrderStatus()) {
            case PAYMENT_PENDING:
            case REFUND_PENDING:
                return AppUtil.linkColor;
            default:
                return AppUtil.colorError;
        }
    }

    String getStatusString() {
        if (isWaitingToPay())
            return "";

        // Any status not listed below maps to an empty string.
        PaymentOrderStatus orderStatus = getPaymentOrderInfo().getPaymentOrderStatus();
        switch (orderStatus) {
            case PAYMENT_SUCCEEDED:
                return AppUtil.getString(ResourceIds4.paymentSucceeded);
            case PAYMENT_PENDING:
                return AppUtil.getString(ResourceIds4.paymentPending);
            case PAYMENT_FAILED:
                return AppUtil.getString(ResourceIds4.paymentFailed);
            case REFUND_PENDING:
                return AppUtil.getString(ResourceIds4.refundPending);
            case REFUND_SUCCEEDED:
                return AppUtil.getString(ResourceIds4.refundSucceeded);
            case REFUND_FAILED:
                return AppUtil.getString(ResourceIds4.refundFailed);
            default:
                return "";
        }
    }

    String getStoreDateString() {
        // Store orders keep their own status in StoreOrderInfo, separate from the PaymentOrderInfo
        // that the non-store methods read.
        if (paymentEntry.getStoreOrderInfo().getOrderStatus() == StoreOrderStatus.WAITING_TO_PAY)
            return "";

        StoreOrderInfo storeOrderInfo = paymentEntry.getStoreOrderInfo();
        return DateUtil.instance.formatDateTimeCompactDefault(storeOrderInfo.getCreateTimestamp());
    }

    StoreEntry getStoreEntry() {
        return paymentEntry.getStoreEntry();
    }

    StoreOrderInfo getStoreOrderInfo() {
        return paymentEntry.getStoreOrderInfo();
    }

    int getStoreStatusColor() {
        // Same rule as getStatusColor, but applied to the store status: waiting to pay and pending
        // use the link color, and everything else gets colorError.
        switch (paymentEntry.getStoreOrderInfo().getOrderStatus()) {
            case WAITING_TO_PAY:
                return AppUtil.linkColor;
            case PAYMENT_PENDING:
                return AppUtil.linkColor;
            default:
                return AppUtil.colorError;
        }
    }

    String getStoreStatusString() {
        StoreOrderStatus storeOrderStatus = paymentEntry.getStoreOrderInfo().getOrderStatus();
        switch (storeOrderStatus) {
            case PAYMENT_SUCCEEDED: {
                // Only the first line item's payment method is checked. A travel package paid by
                // voucher shows the voucher label instead of the success label.
                if (paymentEntry.getStoreOrderInfo().getProductType() == StoreProduct.StoreProductType.TRAVEL_PACKAGE) {
                    OrderLineItem item = (OrderLineItem) paymentEntry.getStoreEntry().getOrderLineItems().get(0);
                    TravelPackagePaymentMethod paymentMethod = item.getProductBrief().getTravelPackagePaymentMethod();
                    if (TravelPackagePaymentMethod.VOUCHER.equals(paymentMethod))
                        return AppUtil.getString(ResourceIds4.travelPackageVoucher);
                }

                return AppUtil.getString(ResourceIds4.paymentSucceeded);
            }
            case PAYMENT_PENDING:
                return AppUtil.getString(ResourceIds4.paymentPending);
            case PAYMENT_FAILED:
                return AppUtil.getString(ResourceIds4.paymentFailed);
            default:
                return "";
        }
    }

    MellaNixEntry getMellaNixEntry() {
        return paymentEntry.getMellaNixEntry();
    }

    public Spannable getTeeTimeDateWithIcon(boolean isActive) {
        int iconRes = isActive ? ResourceIds.dateIcon : ResourceIds.dateIconInactive;
        return OffsetImageSpan.applyImageSpans(AppUtil.appContext, "\\#", "# " + formatTeeTimeDate(),
                iconRes, 5);
    }

    TeeTimeReservationInfo getTeeTimeReservation() {
        return paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation();
    }

    String getTeeTimeSecondStatusString() {
        // The label depends on both statuses. A succeeded payment with a cancelled reservation
        // gives teeTimeCancelled, and a reservation that succeeded gets a label only under
        // REFUND_PENDING. Every other pair gives an empty string.
        PaymentOrderStatus orderStatus = getPaymentOrderInfo().getPaymentOrderStatus();
        TeeTimeReservationStatus teeTimeStatus = getTeeTimeReservation().getStatus();

        switch (orderStatus) {
            case PAYMENT_SUCCEEDED:
                switch (teeTimeStatus) {
                    case RESERVE_FAILED:
                        return AppUtil.getString(ResourceIds4.teeTimeReserveFailed);
                    case CANCEL_SUCCEEDED:
                        return AppUtil.getString(ResourceIds4.teeTimeCancelled);
                    // PENALTY_CHARGED shares the empty-string default.
                    case PENALTY_CHARGED:
                    default:
                        return "";
                }
            case REFUND_PENDING:
                switch (teeTimeStatus) {
                    case RESERVE_FAILED:
                        return AppUtil.getString(ResourceIds4.teeTimeReserveFailed);
                    case CANCEL_SUCCEEDED:
                        return AppUtil.getString(ResourceIds4.teeTimeCancelled);
                    case RESERVE_SUCCEEDED:
                        return AppUtil.getString(ResourceIds4.teeTimeReserveSucceeded);
                    default:
                        return "";
                }
            default:
                return "";
        }
    }

    int getTeeTimeStatusColor() {
        // Like getStatusColor, except that a succeeded payment whose reservation failed or was
        // cancelled also uses the link color.
        if (isWaitingToPay())
            return AppUtil.linkColor;

        TeeTimeReservationStatus teeTimeStatus = getTeeTimeReservation().getStatus();
        switch (getPaymentOrderInfo().getPaymentOrderStatus()) {
            case PAYMENT_SUCCEEDED: {
                switch (teeTimeStatus) {
                    case RESERVE_FAILED:
                    case CANCEL_SUCCEEDED:
                        return AppUtil.linkColor;
                    default:
                        return AppUtil.colorError;
                }
            }
            case PAYMENT_PENDING:
            case REFUND_PENDING:
                return AppUtil.linkColor;
            default:
                return AppUtil.colorError;
        }
    }

    String getTeeTimeStatusString() {
        PaymentOrderStatus orderStatus = getPaymentOrderInfo().getPaymentOrderStatus();
        TeeTimeReservationStatus teeTimeStatus = getTeeTimeReservation().getStatus();
        // The entry's penalty flag decides whether a PENALTY_CHARGED reservation reads as a
        // charged penalty. Without the flag it reads as an ordinary succeeded payment.
        boolean hasPenaltyInOrder = getPaymentEntry().getTeeTimeReservationEntry().isPenalty();
        switch (orderStatus) {
            case PAYMENT_SUCCEEDED: {
                if (teeTimeStatus == TeeTimeReservationStatus.PENALTY_CHARGED) {
                    if (hasPenaltyInOrder) {
                        return AppUtil.getString(ResourceIds4.penaltyCharged);
                    }
                    return AppUtil.getString(ResourceIds4.teeTimePaymentSucceeded);
                }
                return AppUtil.getString(ResourceIds4.teeTimePaymentSucceeded);
            }
            case PAYMENT_PENDING:
                return AppUtil.getString(ResourceIds4.paymentPending);
            case PAYMENT_FAILED:
                return AppUtil.getString(ResourceIds4.paymentFailed);
            case REFUND_PENDING:
                return AppUtil.getString(ResourceIds4.refundPending);
            case REFUND_SUCCEEDED:
                return AppUtil.getString(ResourceIds4.refundSucceeded);
            case REFUND_FAILED:
                return AppUtil.getString(ResourceIds4.refundFailed);
            default:
                return "";
        }
    }

    public Spannable getTimeRangeWithIcon() {
        return getTimeRangeWithIcon(!isExpiredOrRefunded());
    }

    public Spannable getTimeRangeWithIcon(boolean isActive) {
        int iconRes = isActive ? ResourceIds.dateIcon : ResourceIds.dateIconInactive;
        // Returns null when the type has no time range, instead of an icon with empty text.
        return getTimeRange() == null ? null : OffsetImageSpan.applyImageSpans(AppUtil.appContext, "\\#", "# " + getTimeRangeString(),
                iconRes, 5);
    }

    public TimeRange getTimeRange() {
        // Tournaments use the tournament duration and marketplace-backed types use the entity
        // duration. Other types have no range, so isExpired is false for them.
        TimeRange timeRange = null;
        switch (getProductType()) {
            case TOURNAMENT:
                timeRange = getTournament().getDuration();
                break;
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
            case TOURNAMENT_REGISTRATION:
                timeRange = getMarketplaceEntry().getMarketplaceEntity().getDuration();
                break;
        }
        return timeRange;
    }

    public String getTimeRangeString() {
        TimeRange timeRange = getTimeRange();
        // The zone comes from getTimeZoneId, which is null for tournaments, so their range is
        // formatted with a null zone.
        return (timeRange == null) ? null :
                DateDialogUtil.formatRangeInZone(timeRange, getTimeZoneId());
    }


    public String getTimeZoneId() {
        switch (getProductType()) {
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
            case TOURNAMENT_REGISTRATION:
                return getMarketplaceEntry().getMarketplaceEntity().getTimeZoneId();
            default:
                return null;
        }
    }

    public String getTitleString() {
        switch (getProductType()) {
            case TOURNAMENT:
                return getTournament().getName();
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
            case TOURNAMENT_REGISTRATION:
                return getMarketplaceEntry().getMarketplaceEntity().getName();
            case INSTRUCTION_LESSON:
                return getInstructionEntry().getInstruction().getTitle();
            case TEE_TIME:
                // The penalty title is used only when the reservation is PENALTY_CHARGED and the
                // entry also carries the penalty flag.
                if (getTeeTimeReservation().getStatus() == TeeTimeReservationStatus.PENALTY_CHARGED) {
                    boolean hasPenaltyInOrder = getPaymentEntry().getTeeTimeReservationEntry().isPenalty();
                    if (hasPenaltyInOrder) {
                        return AppUtil.getString(ResourceIds4.teeTimePenaltyTitle);
                    }

                    return AppUtil.getString(ResourceIds4.teeTimeTitle);
                }

                return AppUtil.getString(ResourceIds4.teeTimeTitle);
            case LEAGUE:
                return getLeagueEntry().getLeague().getName();
            case TEACHING_PRO_LESSON:
                // A missing MellaNix entry returns null here instead of being read through.
                if (getMellaNixEntry() == null) return null;
                String mellaNixName = getMellaNixEntry().getMellaNix().getName();
                // The title format combines the lesson label from MellaNixLessonLabels with the
                // MellaNix name.
                return AppUtil.getFormattedString(ResourceIds4.mellaNixLessonTitleFormat,
                        MellaNixLessonLabels.lessonLabel(getMellaNixEntry()),
                        mellaNixName);
            case GIFT_CARD:
                return getGiftCardEntry().getProductName();
        }

        return null;
    }

    public String getTotalAmount() {
        // Works like getFee but formats the fee's total instead of its amount; gift cards again
        // use the order amount.
        if (getProductType() == Product.ProductType.GIFT_CARD) {
            return paymentEntry.getPaymentOrderInfo().getAmount().getAmountInBasic();
        }

        PaymentFee paymentFee = getPaymentFee();
        return paymentFee == null ? "" : PaymentUtil.formatMoney(paymentFee.getTotal());
    }

    Tournament getTournament() {
        TournamentEntry tournamentEntry = paymentEntry.getTournamentEntry();
        // With no tournament entry the result is null.
        return tournamentEntry == null ? null : tournamentEntry.getTournament();
    }

    public boolean isExpired() {
        TimeRange timeRange = getTimeRange();
        // Strict comparison: a range ending exactly at AppUtil.getApiTimeB() is not yet expired,
        // while one ending a unit earlier is.
        return timeRange != null && timeRange.getEnd() < AppUtil.getApiTimeB();
    }

    public boolean isExpiredOrRefunded() {
        return isExpired() || isRefunded();
    }

    public boolean isRefunded() {
        // Only a completed refund counts here; REFUND_PENDING does not.
        return getPaymentOrderInfo().getPaymentOrderStatus() == PaymentOrderStatus.REFUND_SUCCEEDED;
    }

    public boolean isStoreTransaction() {
        // Either store part alone is enough to count as a store transaction.
        return getStoreOrderInfo() != null || getStoreEntry() != null;
    }

    boolean isWaitingToPay() {
        // This flag drives the blank date and status strings and the link color used for unpaid
        // orders.
        return getPaymentOrderInfo().isWaitingForPay();
    }

    public void setPaymentEntry(PaymentEntry paymentEntry) {
        // Nothing is derived at construction, so every getter reads the new entry at once.
        this.paymentEntry = paymentEntry;
    }

    /**
     * This writes the fee into the same entry that getPaymentFee reads for tournaments,
     * marketplace-backed types, lessons, leagues and teaching-pro lessons (when the entry is
     * present). Other types are left unchanged.
     */
    public void setPaymentFee(PaymentFee paymentFee) {
        switch (getProductType()) {
            case TOURNAMENT:
                TournamentEntry tournamentEntry = paymentEntry.getTournamentEntry();
                tournamentEntry.setPaymentFee(paymentFee);
                break;
            case MARKETPLACE_EVENT:
            case MARKETPLACE_MEMBERSHIP:
            case TOURNAMENT_REGISTRATION:
                getMarketplaceEntry().setPaymentFee(paymentFee);
                break;
            case INSTRUCTION_LESSON:
                getInstructionEntry().setPaymentFee(paymentFee);
                break;
            case LEAGUE:
                getLeagueEntry().setPaymentFee(paymentFee);
                break;
            case TEACHING_PRO_LESSON:
                if (getMellaNixEntry() != null) getMellaNixEntry().setPaymentFee(paymentFee);
                break;
            default:
                break;
        }
    }
}
