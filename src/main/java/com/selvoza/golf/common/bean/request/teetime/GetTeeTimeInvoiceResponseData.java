/*
 * Invoice response that carries either a tee time invoice, optionally with a recommended coupon,
 * or an error code, chosen by constructor. The invoice constructors leave errorCode null. The
 * error constructor leaves both the invoice and the coupon null. Only the coupon has a setter.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetTeeTimeInvoiceResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private TeeTimeInvoice teeTimeInvoice;

    @Since(clientVersion = ClientVersion.VERSION_8_30)
    private UserCoupon recommendedCoupon;

    public GetTeeTimeInvoiceResponseData(TeeTimeInvoice teeTimeInvoice) {
        this.teeTimeInvoice = teeTimeInvoice;
    }

    /**
     * Leaves teeTimeInvoice null, so even a SUCCESS code passed here yields no invoice.
     */
    public GetTeeTimeInvoiceResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public UserCoupon getRecommendedCoupon() {
        return recommendedCoupon;
    }

    public TeeTimeInvoice getTeeTimeInvoice() {
        return teeTimeInvoice;
    }

    public void setRecommendedCoupon(UserCoupon recommendedCoupon) {
        this.recommendedCoupon = recommendedCoupon;
    }

    /**
     * Sets both invoice and coupon at once, with errorCode left null, the same as the
     * single-argument invoice constructor followed by setRecommendedCoupon.
     */
    public GetTeeTimeInvoiceResponseData(TeeTimeInvoice teeTimeInvoice, UserCoupon recommendedCoupon) {
        this.teeTimeInvoice = teeTimeInvoice;
        this.recommendedCoupon = recommendedCoupon;
    }

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        INVALID_CONTACT_EMAIL,
        TEE_TIME_NOT_EXISTS,
        @Since(clientVersion = ClientVersion.VERSION_8_24)
        PUNCH_CARD_NOT_AVAILABLE,
        @Since(clientVersion = ClientVersion.VERSION_8_28)
        TEE_TIME_REDEEM_FAILED,
        @Since(clientVersion = ClientVersion.VERSION_14_1)
        SERVICE_DISABLED,
        ;

        /**
         * Returns true for every constant, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    /**
     * Declared after the enum but an ordinary instance field. It is null unless the error
     * constructor was used.
     */
    private ErrorCode errorCode;
}
