/*
 * Answers a partner campaign check in one of two forms, chosen by which constructor is used. The
 * failure form carries only an ErrorCode. The success form sets SUCCESS itself and carries the
 * campaign's product ids. Both constructors use Guava Preconditions, so a bad argument fails while
 * the object is being built rather than later.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_18)
public class CheckPartnerCampaignResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Failure form: a null code makes checkNotNull throw NullPointerException, and productIds
     * stays null.
     */
    public CheckPartnerCampaignResponseData(
            final ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    private ErrorCode errorCode;
    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Success form: checkArgument throws IllegalArgumentException when CollectionUtils.isEmpty
     * reports the list as empty. For example, passing an empty list fails, while a list with one
     * id succeeds with errorCode SUCCESS.
     */
    public CheckPartnerCampaignResponseData(
            final List<String> productIds) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(productIds));
        this.errorCode = ErrorCode.SUCCESS;
        this.productIds = productIds;
    }

    private List<String> productIds;
    public List<String> getProductIds() {
        return this.productIds;
    }

    /**
     * SUCCESS is assigned only by the list constructor; the other four values reach a response
     * through the ErrorCode constructor.
     */
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NOT_EXISTED,
        EXPIRED,
        EXCEED_LIMIT
    }
}
