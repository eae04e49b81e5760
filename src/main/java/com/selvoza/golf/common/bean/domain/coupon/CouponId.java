/*
 * Identifier type for coupons that passes its string id to BaseId; Coupon uses it as the key type
 * of its Model base.
 */
package com.selvoza.golf.common.bean.domain.coupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class CouponId extends BaseId {
	
	private static final long serialVersionUID = 1L;
	
	public CouponId(String id) {
		super(id);
	}

}
