/*
 * Refund request for a store order with a reason text. Both fields are fixed at construction and
 * have no setters. The values are checked twice: once by Guava preconditions when the object is
 * built, and again by validate.
 */
package com.selvoza.golf.common.bean.request.store;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class SubmitRefundRequestData extends ApiRequestData {

    private StoreOrderId orderId;

    private String refundReason;

    public SubmitRefundRequestData(StoreOrderId orderId, String refundReason) {
        Preconditions.checkNotNull(orderId);
        // checkNotNull throws NullPointerException for a null id, and checkArgument throws
        // IllegalArgumentException when the reason is null or empty. A reason of only spaces such
        // as " " passes, because isNullOrEmpty does not trim.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(refundReason));

        this.orderId = orderId;
        this.refundReason = refundReason;
    }

    public StoreOrderId getOrderId() {
        return orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    @Override
    public void validate() {
        // validate repeats the checks through Validator, apart from the constructor, using the
        // labels "orderId" and "refundReason".
        Validator.checkIdNotEmpty("orderId", orderId);
        Validator.checkNotEmptyUntrimmed("refundReason", refundReason);
    }

}
