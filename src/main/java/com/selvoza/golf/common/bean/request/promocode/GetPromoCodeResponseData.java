/*
 * Result of a promo code lookup. Because the constructor is private, it can only be created
 * through the fail and success factories. fail stores an error code and no PromoCode, while
 * success stores the PromoCode and sets ErrorCode.SUCCESS. isSuccess reads errorCode to tell the
 * two shapes apart.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

/**
 * Return the promo code information.
 * 
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class GetPromoCodeResponseData extends ApiResponseData {

    /**
     * needDialog returns false for every constant, so none of these codes asks for an error dialog
     * through WithErrorDialog.
     */
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, INVALID_OR_EXPIRED, EXCEED_MAX_USAGE, ALREADY_USED, @Since(clientVersion = ClientVersion.VERSION_9_3)
        ONLY_NONE_PREMIUM_USER;

        @Override
        public boolean needDialog() {
            return false;
        }
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private PromoCode promoCode;

    private GetPromoCodeResponseData() {
    }

    public static GetPromoCodeResponseData fail(ErrorCode errorCode) {
        // Throws IllegalArgumentException for null or SUCCESS, so a response built by fail always
        // holds a non-success code and a null promoCode.
        Preconditions.checkArgument(errorCode != null && errorCode != ErrorCode.SUCCESS);
        GetPromoCodeResponseData data = new GetPromoCodeResponseData();
        data.errorCode = errorCode;
        return data;
    }

    public static GetPromoCodeResponseData success(PromoCode promoCode) {
        GetPromoCodeResponseData data = new GetPromoCodeResponseData();
        // promoCode is not null-checked, so success(null) yields a response where isSuccess is
        // true but getPromoCode returns null.
        data.promoCode = promoCode;
        data.errorCode = ErrorCode.SUCCESS;
        return data;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public boolean isSuccess() {
        // A null errorCode also counts as success, and so does SUCCESS.
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }
}
