/*
 * Response to the user-launch request, carrying a NameCard, a deprecated coupon list and a
 * new-features flag. The constructor requires a non-null NameCard. The feature flag starts false
 * and can only be turned on through its setter after construction. userCoupons has no setter here,
 * so it stays null for instances built by this constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class UserLaunchResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	
	@Since(clientVersion = ClientVersion.VERSION_13_4)
	private NameCard user;
	
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_4)
	@Since(clientVersion = ClientVersion.VERSION_8_30)
	@Deprecated
	private List<UserCoupon> userCoupons;
	
	@Since(clientVersion = ClientVersion.VERSION_15_38)
	private boolean newLatestFeatures;
	
	public UserLaunchResponseData(NameCard user) {
		// Throws NullPointerException on null, so an instance built here never returns null from
		// getUser.
		Preconditions.checkNotNull(user);
		this.user = user;
	}
	
	public NameCard getUser() {
		return user;
	}

	public List<UserCoupon> getUserCoupons() {
		return userCoupons;
	}

	/**
	 * False unless setNewLatestFeatures(true) was called after construction.
	 */
	public boolean hasNewLatestFeatures() {
		return newLatestFeatures;
	}

	public void setNewLatestFeatures(boolean newLatestFeatures) {
		this.newLatestFeatures = newLatestFeatures;
	}

}
