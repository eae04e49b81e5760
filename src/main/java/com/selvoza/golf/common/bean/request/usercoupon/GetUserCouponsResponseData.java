/*
 * Response payload returning a user's coupons as a list, stored by reference in the constructor
 * and returned unchanged by the getter.
 */
package com.selvoza.golf.common.bean.request.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public class GetUserCouponsResponseData extends ApiResponseData {

    /**
     * May be null or empty, exactly as the caller passed it; no check is made.
     */
    private List<UserCoupon> userCoupons;

    public GetUserCouponsResponseData(List<UserCoupon> userCoupons) {
        this.userCoupons = userCoupons;
    }

    public List<UserCoupon> getUserCoupons() {
        return userCoupons;
    }
}
