/*
 * Returns a list of PromotionalOfferSignature entries. Each entry bundles a key identifier,
 * product id, offer id, nonce, timestamp and signature string. The outer class only stores the
 * list given to its constructor, and the nested class holds one entry.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_11_4)
public class GetPromotionalOfferSignaturesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by reference from the constructor; there is no setter, and no null or empty check is
     * made.
     */
    private List<PromotionalOfferSignature> promotionalOfferSignatures;

    public GetPromotionalOfferSignaturesResponseData(List<PromotionalOfferSignature> promotionalOfferSignatures) {
        this.promotionalOfferSignatures = promotionalOfferSignatures;
    }

    public List<PromotionalOfferSignature> getPromotionalOfferSignatures() {
        return promotionalOfferSignatures;
    }

    /**
     * Static, so an entry holds no reference to the enclosing response and can be built on its
     * own. It has getters but no setters, so all six values come from the constructor.
     */
    public static class PromotionalOfferSignature {

        private String keyIdentifier;

        private String productId;

        private String offerId;

        private String nonce;

        private long timestamp;

        private String signature;

        /**
         * Arguments are assigned in the same order they are declared. The timestamp is a primitive
         * long, so it can never be null, unlike the five String values.
         */
        public PromotionalOfferSignature(String keyIdentifier,
                                  String productId,
                                  String offerId,
                                  String nonce,
                                  long timestamp,
                                  String signature) {
            this.keyIdentifier = keyIdentifier;
            this.productId = productId;
            this.offerId = offerId;
            this.nonce = nonce;
            this.timestamp = timestamp;
            this.signature = signature;
        }

        public String getKeyIdentifier() {
            return keyIdentifier;
        }

        public String getNonce() {
            return nonce;
        }

        public String getOfferId() {
            return offerId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSignature() {
            return signature;
        }

        public long getTimestamp() {
            return timestamp;
        }

    }
}
