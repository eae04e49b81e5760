/*
 * Groups one payment's order record with the product-specific entry it paid for, such as a tee
 * time, store, tournament or gift card entry. The constructors fix either a PaymentOrderInfo or a
 * StoreOrderInfo, and neither order field has a setter. Per-product entries are attached afterward
 * through setters, and any left unset stay null. getChargeTimestamp and isRefunded read the order
 * records, preferring the payment order over the store order.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.giftcard.GiftCardEntry;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassEntry;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.store.StoreEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixEntry;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class PaymentEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private AccessPassEntry accessPassEntry;
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private GiftCardEntry giftCardEntry;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private InstructionEntry instructionEntry;
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueEntry leagueEntry;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceEntry marketplaceEntry;
    /**
     * Null when the entry was built from a StoreOrderInfo; the constructors do not check for null.
     */
    private PaymentOrderInfo paymentOrderInfo;
    @Since(clientVersion = ClientVersion.VERSION_7_7)
    private StoreEntry storeEntry;
    /**
     * Set only by the StoreOrderInfo constructor.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_7)
    private StoreOrderInfo storeOrderInfo;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixEntry mellaNixEntry;
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private TeeTimeReservationEntry teeTimeReservationEntry;
    private TournamentEntry tournamentEntry;

    /**
     * Leaves storeOrderInfo null, so the payment order is the only timestamp source.
     */
    public PaymentEntry(PaymentOrderInfo paymentOrderInfo) {
        this.paymentOrderInfo = paymentOrderInfo;
    }

    public AccessPassEntry getAccessPassEntry() {
        return accessPassEntry;
    }

    /**
     * Prefers the payment order's charge time, falls back to the store order's, and returns 0 when
     * neither record is present.
     */
    public long getChargeTimestamp() {
        if (paymentOrderInfo != null) {
            return paymentOrderInfo.getChargeTimestamp();
        }

        if (storeOrderInfo != null) {
            return storeOrderInfo.getChargeTimestamp();
        }

        return 0;
    }

    public GiftCardEntry getGiftCardEntry() {
        return giftCardEntry;
    }

    public InstructionEntry getInstructionEntry() {
        return instructionEntry;
    }

    public LeagueEntry getLeagueEntry() {
        return leagueEntry;
    }

    public MarketplaceEntry getMarketplaceEntry() {
        return marketplaceEntry;
    }

    public PaymentOrderInfo getPaymentOrderInfo() {
        return paymentOrderInfo;
    }

    public StoreEntry getStoreEntry() {
        return storeEntry;
    }

    public StoreOrderInfo getStoreOrderInfo() {
        return storeOrderInfo;
    }

    public MellaNixEntry getMellaNixEntry() {
        return mellaNixEntry;
    }

    public TeeTimeReservationEntry getTeeTimeReservationEntry() {
        return teeTimeReservationEntry;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    /**
     * True only when a payment order exists and its refund timestamp is above zero, so an entry
     * built only from a store order always reports false.
     */
    public boolean isRefunded() {
        return paymentOrderInfo != null && paymentOrderInfo.getRefundTimestamp() > 0;
    }

    public void setAccessPassEntry(AccessPassEntry accessPassEntry) {
        this.accessPassEntry = accessPassEntry;
    }

    public void setGiftCardEntry(GiftCardEntry giftCardEntry) {
        this.giftCardEntry = giftCardEntry;
    }

    public void setInstructionEntry(InstructionEntry instructionEntry) {
        this.instructionEntry = instructionEntry;
    }

    public void setLeagueEntry(LeagueEntry leagueEntry) {
        this.leagueEntry = leagueEntry;
    }

    public void setMarketplaceEntry(MarketplaceEntry marketplaceEntry) {
        this.marketplaceEntry = marketplaceEntry;
    }

    public void setStoreEntry(StoreEntry storeEntry) {
        this.storeEntry = storeEntry;
    }

    public void setMellaNixEntry(MellaNixEntry mellaNixEntry) {
        this.mellaNixEntry = mellaNixEntry;
    }

    public void setTeeTimeReservationEntry(TeeTimeReservationEntry teeTimeReservationEntry) {
        this.teeTimeReservationEntry = teeTimeReservationEntry;
    }

    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }

    /**
     * Sets the tee time entry at construction instead of through its setter.
     */
    public PaymentEntry(PaymentOrderInfo paymentOrderInfo, TeeTimeReservationEntry teeTimeReservationEntry) {
        this.paymentOrderInfo = paymentOrderInfo;
        this.teeTimeReservationEntry = teeTimeReservationEntry;
    }

    /**
     * Leaves paymentOrderInfo null, so isRefunded returns false and getChargeTimestamp reads the
     * store order.
     */
    public PaymentEntry(StoreOrderInfo storeOrderInfo) {
        this.storeOrderInfo = storeOrderInfo;
    }
}
