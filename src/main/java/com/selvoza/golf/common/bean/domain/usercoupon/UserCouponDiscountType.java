/*
 * Kinds of coupon discount: a fixed amount off or a ratio off, besides UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public enum UserCouponDiscountType {
    UNKNOWN,
    AMOUNT_OFF,
    RATIO_OFF
}
