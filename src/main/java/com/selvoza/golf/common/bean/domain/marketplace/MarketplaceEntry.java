/*
 * Bundles one purchased marketplace item with its payment data and digital ticket cards. The
 * constructor requires an entity and a fee, but clearMarketplaceEntity and clearPaymentInfo later
 * strip those parts down or out, so readers of an entry must allow for a null entity, fee or order
 * info after either call. myTicketCard holds a single card and ticketCards a list; both are filled
 * only through setters.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembership;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Immutable record of one check-in: whether it happened, its timestamp and its round index.
     */
    public static class CheckInInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public final long checkInTimestamp;
        public final boolean checkedIn;
        public final int roundIndex;

        public CheckInInfo(long checkInTimestamp, boolean checkedIn, int roundIndex) {
            this.checkInTimestamp = checkInTimestamp;
            this.checkedIn = checkedIn;
            this.roundIndex = roundIndex;
        }
    }

    /**
     * Ticket holder card whose constructor-set fields are final and public; playerId is the only
     * mutable field and stays null until setPlayerId is called.
     */
    public static class DigitalTicketCard implements Serializable {
        private static final long serialVersionUID = 1L;

        public final NameCard nameCard;
        public final String phoneNumber;
        public final String displayId;
        public final DigitalTicketId id;
        /**
         * Final fixes only the list reference passed to the constructor, not the list's contents.
         */
        public final List<CheckInInfo> checkInInfos;

        @Since(clientVersion = ClientVersion.VERSION_7_3)
        private PlayerId playerId;

        public DigitalTicketCard(NameCard nameCard, String phoneNumber, String displayId,
                                 DigitalTicketId id, List<CheckInInfo> checkInInfos) {
            this.nameCard = nameCard;
            this.phoneNumber = phoneNumber;
            this.displayId = displayId;
            this.id = id;
            this.checkInInfos = checkInInfos;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public PlayerId getPlayerId() {
            return playerId;
        }

        public void setPlayerId(PlayerId playerId) {
            this.playerId = playerId;
        }
    }

    private MarketplaceEntity marketplaceEntity;
    private MarketplacePaymentExtra marketplacePaymentExtra;
    private PaymentFee paymentFee;
    private PaymentOrderInfo paymentOrderInfo;

    private DigitalTicketCard myTicketCard;

    private List<DigitalTicketCard> ticketCards;

    public MarketplaceEntry(MarketplaceEntity marketplaceEntity, PaymentFee paymentFee,
                            PaymentOrderInfo paymentOrderInfo) {
        // Guava's checkNotNull throws NullPointerException before any field is assigned;
        // paymentOrderInfo gets no such check and may be null.
        Preconditions.checkNotNull(marketplaceEntity);
        Preconditions.checkNotNull(paymentFee);
        this.marketplaceEntity = marketplaceEntity;
        this.paymentFee = paymentFee;
        this.paymentOrderInfo = paymentOrderInfo;
    }

    public void clearMarketplaceEntity() {
        // Any entity that is not a MarketplaceMembership, null included, falls to the else branch
        // and leaves the field null.
        if (marketplaceEntity instanceof MarketplaceMembership) {
            // Memberships keep their duration settings
            MarketplaceMembership membership = new MarketplaceMembership();
            membership.setDurationSetting(((MarketplaceMembership) marketplaceEntity).getMembershipDurationSetting());
            membership.setDuration(((MarketplaceMembership) marketplaceEntity).getDuration());
            marketplaceEntity = membership;
        } else {
            marketplaceEntity = null;
        }
    }

    /**
     * Clears both payment parts together, so both getters return null afterwards even though the
     * constructor required a fee.
     */
    public void clearPaymentInfo() {
        paymentFee = null;
        paymentOrderInfo = null;
    }

    public MarketplaceEntity getMarketplaceEntity() {
        return marketplaceEntity;
    }

    public MarketplacePaymentExtra getMarketplacePaymentExtra() {
        return marketplacePaymentExtra;
    }

    public DigitalTicketCard getMyTicketCard() {
        return myTicketCard;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public PaymentOrderInfo getPaymentOrderInfo() {
        return paymentOrderInfo;
    }

    public List<DigitalTicketCard> getTicketCards() {
        return ticketCards;
    }

    public void setMarketplacePaymentExtra(MarketplacePaymentExtra marketplacePaymentExtra) {
        this.marketplacePaymentExtra = marketplacePaymentExtra;
    }

    public void setMyTicketCard(DigitalTicketCard myTicketCard) {
        this.myTicketCard = myTicketCard;
    }

    /**
     * Unlike the constructor, this setter accepts null.
     */
    public void setPaymentFee(PaymentFee paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setPaymentOrderInfo(PaymentOrderInfo paymentOrderInfo) {
        this.paymentOrderInfo = paymentOrderInfo;
    }

    public void setTicketCards(List<DigitalTicketCard> ticketCards) {
        this.ticketCards = ticketCards;
    }
}
