/*
 * Represents one Stripe payment source: its id, its type and, for cards, the card details. The map
 * constructor checks the id and type string, maps the string to a SourceType through getType, then
 * fills a Card from the map through createCard. The other constructor takes a Card that is already
 * built. The class is Serializable, so its nested Card and BitCoin classes are Serializable too,
 * and the whole object can be written out.
 */
package com.selvoza.golf.common.bean.domain.payment.stripe;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Map;

/**
 * A stripe payment source.
 */
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class StripeSource implements Serializable {

    /**
     * Kept fixed, so serialized forms stay readable across compatible field changes; an
     * incompatible change to the fields needs this value revised.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The string-based constructor only ever produces CARD, because getType rejects every other
     * type string.
     */
    public static enum SourceType {
        UNKNOWN, //
        CARD, //
        @Deprecated
        BIT_COIN;
    }

    public static class BitCoin implements Serializable {

        private static final long serialVersionUID = 1L;
        private String address;
        private long amount;
        private long amountCharged;
        private long amountReceived;
        private long amountReturned;
        private String uri;

        public String getAddress() {
            return address;
        }

        public long getAmount() {
            return amount;
        }

        public long getAmountCharged() {
            return amountCharged;
        }

        public long getAmountReceived() {
            return amountReceived;
        }

        public long getAmountReturned() {
            return amountReturned;
        }

        public String getUri() {
            return uri;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setAmountCharged(long amountCharged) {
            this.amountCharged = amountCharged;
        }

        public void setAmountReceived(long amountReceived) {
            this.amountReceived = amountReceived;
        }

        public void setAmountReturned(long amountReturned) {
            this.amountReturned = amountReturned;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Card details as strings. The public constructor lets callers build one directly, while
     * createCard fills the fields of an empty instance one by one.
     */
    public static class Card implements Serializable {

        private static final long serialVersionUID = 1L;

        private String brand;
        private String country;

        /**
         * Expiry month and year are kept as strings, as read from the source data.
         */
        private String expiredMonth;
        private String expiredYear;
        private String fingerprint;
        private String last4;
        private String funding;

        public String getBrand() {
            return brand;
        }

        public String getCountry() {
            return country;
        }

        public String getExpiredMonth() {
            return expiredMonth;
        }

        public String getExpiredYear() {
            return expiredYear;
        }

        public String getFingerprint() {
            return fingerprint;
        }

        public String getFunding() {
            return funding;
        }

        public String getLast4() {
            return last4;
        }

        /**
         * Create the card type source from its card info.
         */
        public Card(String brand, String country, String expiredMonth, String expiredYear, String fingerprint,
                String last4, String funding) {
            this.brand = brand;
            this.country = country;
            this.expiredMonth = expiredMonth;
            this.expiredYear = expiredYear;
            this.fingerprint = fingerprint;
            this.last4 = last4;
            this.funding = funding;
        }

        /**
         * Only createCard calls this, and it sets every field right after construction.
         */
        private Card() {
        }
    }

    /**
     * Non-empty when set by the map constructor; the Card-taking constructor only rejects null.
     */
    private String sourceId;

    private SourceType type;

    @Deprecated
    private BitCoin bitCoin;

    /**
     * Set by both constructors; with the map constructor it is the same object that createCard
     * already stored.
     */
    private Card card;

    public Card getCard() {
        return card;
    }

    public String getSourceId() {
        return sourceId;
    }

    public SourceType getType() {
        return type;
    }

    @Server
    private BitCoin createBitCoin(Map<String, String> bitcoin) {
        Preconditions.checkNotNull(bitcoin);

        bitCoin = new BitCoin();
        bitCoin.address = bitcoin.get("address");
        bitCoin.amount = Long.parseLong(bitcoin.get("amount"));
        bitCoin.amountCharged = Long.parseLong(bitcoin.get("amount_charged"));
        bitCoin.amountReceived = Long.parseLong(bitcoin.get("amount_received"));
        bitCoin.amountReturned = Long.parseLong(bitcoin.get("amount_returned"));
        bitCoin.uri = bitcoin.get("uri");

        return bitCoin;
    }

    /**
     * Copies the card keys brand, country, exp_month, exp_year, fingerprint, last4 and funding
     * into a new Card. A key missing from the map leaves that field null. It also assigns
     * this.card itself, so the constructor's assignment of the return value stores the same object
     * again.
     */
    @Server
    private Card createCard(Map<String, String> card) {
        Preconditions.checkNotNull(card);

        this.card = new Card();
        this.card.brand = card.get("brand");
        this.card.country = card.get("country");
        this.card.expiredMonth = card.get("exp_month");
        this.card.expiredYear = card.get("exp_year");
        this.card.fingerprint = card.get("fingerprint");
        this.card.last4 = card.get("last4");
        this.card.funding = card.get("funding");

        return this.card;
    }

    /**
     * Only the exact lowercase string card is accepted; any other non-empty value, including Card,
     * throws a RuntimeException rather than mapping to UNKNOWN.
     */
    @Server
    private SourceType getType(String sourceType) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(sourceType));

        if ("card".equals(sourceType)) {
            return SourceType.CARD;
        } else {
            throw new RuntimeException("sourceType not support yet.");
        }
    }

    /**
     * Create stripe card source data from the string data.
     * 
     * @param sourceId
     *            The stripe card source id.
     * @param sourceType
     *            The stripe source type, string format, "card" indicate the card source, another
     *            type not support yet.
     * @param sourceData
     *            The source data, as map.
     */
    @Server
    public StripeSource(String sourceId, String sourceType, Map<String, String> sourceData) {
        // A null or empty id or type string fails with IllegalArgumentException before any field
        // is set.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(sourceId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(sourceType));
        Preconditions.checkNotNull(sourceData);

        this.sourceId = sourceId;
        // getType throws for unsupported strings, so the CARD branch below is the one taken for
        // any type it returns.
        type = getType(sourceType);
        if (type == SourceType.CARD) {
            card = createCard(sourceData);
        } else {
            Preconditions.checkState(false, "invalid type: " + type);
        }
    }

    /**
     * Create the card source.
     * 
     * @param sourceId
     *            The stripe source id.
     * @param type
     *            The source type.
     * @param source
     *            The card.
     */
    @Server
    public StripeSource(String sourceId, SourceType type, Card source) {
        // Only null is rejected here; an empty id is accepted, and the type is stored as given
        // without checking that it matches a card.
        Preconditions.checkNotNull(sourceId);
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(source);

        this.sourceId = sourceId;
        this.type = type;
        this.card = source;
    }
}
