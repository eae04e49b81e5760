/*
 * Carries one or more in-app purchase receipts from the client in a user-key AES-encrypted
 * request. Each InAppPurchaseReceiptEntry pairs a local token id with the raw receipt text and its
 * signature. Product id, purchase time and the free-trial reminder flag are optional fields the
 * caller fills in through setters. The outer validate() walks every entry, checks each one and
 * rejects repeated local ids. It also checks the free-trial fields and, as a side effect, rewrites
 * a future purchase time in place, so call it before reading getPurchaseTimestamp().
 */
package com.selvoza.golf.common.bean.request.iap;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseProductMeta;
import com.selvoza.golf.common.bean.domain.iap.LocalInAppPurchaseTokenId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_0)
@Encryption(Encryption.Type.AES_USER)
public class UploadInAppPurchaseReceiptRequestData extends ApiRequestData {

    /**
     * One receipt in the upload; the local id is what the outer validate() uses to spot duplicates
     * in a batch.
     */
    public static class InAppPurchaseReceiptEntry implements Serializable, Validatable,
            WithLocalId<LocalInAppPurchaseTokenId> {

        private final LocalInAppPurchaseTokenId localId;
        private final String originalReceiptString;
        private final String signature;
        /**
         * These three fields are tagged VERSION_15_6 and stay at their defaults (null, 0, false)
         * unless the setters are called.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_6)
        private String productId;
        @Since(clientVersion = ClientVersion.VERSION_15_6)
        private long purchaseTimestamp;
        @Since(clientVersion = ClientVersion.VERSION_15_6)
        private boolean freeTrialEndingReminderAvailable;

        /**
         * Only the id, receipt and signature are fixed here; nothing is null-checked, so a null
         * localId is caught only when validate() runs.
         */
        public InAppPurchaseReceiptEntry(LocalInAppPurchaseTokenId localId, String originalReceiptString,
                String signature) {
            this.localId = localId;
            this.originalReceiptString = originalReceiptString;
            this.signature = signature;
        }

        public String getOriginalReceiptString() {
            return originalReceiptString;
        }

        public String getProductId() {
            return this.productId;
        }

        public long getPurchaseTimestamp() {
            return this.purchaseTimestamp;
        }

        public String getSignature() {
            return signature;
        }

        @Override
        public void validate() {
            // Checks only the local id; receipt and signature are not inspected here.
            Validator.checkIdNotEmpty("localId", localId);
        }

        @Override
        public LocalInAppPurchaseTokenId getLocalId() {
            return localId;
        }

        public boolean isFreeTrialEndingReminderAvailable() {
            return this.freeTrialEndingReminderAvailable;
        }

        public void setFreeTrialEndingReminderAvailable(boolean freeTrialEndingReminderAvailable) {
            this.freeTrialEndingReminderAvailable = freeTrialEndingReminderAvailable;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPurchaseTimestamp(long purchaseTimestamp) {
            this.purchaseTimestamp = purchaseTimestamp;
        }

    }

    private static final long serialVersionUID = 1L;

    /**
     * Never null after either constructor, but it may be empty, and then validate() passes with
     * nothing to check.
     */
    private List<InAppPurchaseReceiptEntry> entries;
    
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private String extraParams;

    /**
     * Wraps a single entry in a new mutable list; a null entry throws NullPointerException from
     * Guava.
     */
    public UploadInAppPurchaseReceiptRequestData(InAppPurchaseReceiptEntry entry) {
        Preconditions.checkNotNull(entry);
        this.entries = Lists.newArrayList(entry);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here and
     * in validate().
     */
    public UploadInAppPurchaseReceiptRequestData(List<InAppPurchaseReceiptEntry> entries) {
        Preconditions.checkNotNull(entries);
        this.entries = entries;
    }

    public List<InAppPurchaseReceiptEntry> getEntries() {
        return this.entries;
    }
    
    public String getExtraParams() {
        return this.extraParams;
    }
    
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void validate() {
        // Each entry goes through a null check, its own validate() and a duplicate-id check, in
        // that order. The id is recorded only after the check, so the second of two entries with
        // the same id fails. Set membership relies on LocalInAppPurchaseTokenId's equals and
        // hashCode.
        Validator.checkNotNull("entries", entries);
        Set<LocalInAppPurchaseTokenId> localIds = Sets.newHashSet();
        for (InAppPurchaseReceiptEntry entry : entries) {
            Validator.checkRequired("entries contains null", entry);
            entry.validate();
            Validator.checkArgument("duplicated localId", !localIds.contains(entry.getLocalId()));
            localIds.add(entry.getLocalId());

            // Entries without the reminder flag skip product and timestamp checks entirely.
            // Flagged ones need a productId that InAppPurchaseProductMeta recognises and a
            // timestamp that passes checkTimestamp.
            if (entry.freeTrialEndingReminderAvailable) {
                Validator.checkRequired("invalid productId",
                        InAppPurchaseProductMeta.fromProductId(entry.productId));
                Validator.checkTimestamp(entry.purchaseTimestamp);
                // Clamping runs after checkTimestamp, so an entry stamped 5000 with Clock.now() at
                // 4000 is first validated as 5000 and then stored as 4000.
                long currentTimestamp = Clock.now();
                if (entry.purchaseTimestamp > currentTimestamp) {
                    // Clamp a purchase timestamp lying in the future to the current time.
                    entry.purchaseTimestamp = currentTimestamp;
                }
            }
        }
    }

}
