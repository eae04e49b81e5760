/*
 * Possible outcomes of trying to use a user coupon: SUCCESS alongside the specific reasons it can
 * fail.
 */
package com.selvoza.golf.common.bean.request.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public enum UserCouponUsingErrorCode {
    SUCCESS,
    UNKNOWN,
    NOT_AVAILABLE,
    MOBILE_NOT_VERIFIED,
    NOT_PREMIUM_USER,
    INSUFFICIENT_AMOUNT;
}
