/*
 * Wraps a string value as the identifier type that UserCoupon uses as its primary key, inheriting
 * from BaseId.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public class UserCouponId extends BaseId {

    public UserCouponId(String value) {
        super(value);
    }
}
