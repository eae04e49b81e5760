package com.raldalin.i8birdies.explore.marketplace;

import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;

/**
 * States of a marketplace order on its detail screen: whether the order still counts, whether
 * its event is over, and how many of its tickets can still be given to friends.
 */
public final class OrderStates {

    private OrderStates() {
    }

    /** A failed payment or a refund (pending or done) leaves the order inactive. */
    public static boolean isOrderInactive(PaymentOrderInfo orderInfo) {
        PaymentOrderStatus status = orderInfo.getPaymentOrderStatus();
        return status == PaymentOrderStatus.PAYMENT_FAILED
                || status == PaymentOrderStatus.REFUND_PENDING
                || status == PaymentOrderStatus.REFUND_SUCCEEDED;
    }

    /** The event is deleted, finished or expired. */
    public static boolean isEntryClosed(MarketplaceEntry entry) {
        return entry.getMarketplaceEntity() == null
                || entry.getMarketplaceEntity().isDeleted()
                || entry.getMarketplaceEntity().isFinishedOrExpired();
    }

    /** Tickets of the order that no player holds yet. */
    public static int getShareableTicketCount(MarketplaceEntry entry) {
        if (entry.getTicketCards() == null) {
            return 0;
        }
        int count = 0;
        for (MarketplaceEntry.DigitalTicketCard card : entry.getTicketCards()) {
            if (card.getPlayerId() == null) {
                count++;
            }
        }
        return count;
    }
}
