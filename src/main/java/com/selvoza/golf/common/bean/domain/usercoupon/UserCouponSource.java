/*
 * Lists where a user coupon came from; UserCoupon stores it and uses it in two of its index
 * groups.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

public enum UserCouponSource {
    UNKNOWN,
    REGISTER,
    USER_LAUNCH,
    TEE_TIME_BOOKING,
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    REGISTER_INVITATION;
}
