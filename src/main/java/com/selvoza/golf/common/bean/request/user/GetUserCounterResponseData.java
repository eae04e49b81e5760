/*
 * Response wrapping a single user counter. The constructor throws NullPointerException on a null
 * counter, and with no setter the field keeps that value, so getUserCounter returns non-null for
 * any instance built through this constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_2)
public class GetUserCounterResponseData extends ApiResponseData {

	private UserCounter userCounter;

	public GetUserCounterResponseData(UserCounter userCounter) {
		Preconditions.checkNotNull(userCounter);
		this.userCounter = userCounter;
	}

	public UserCounter getUserCounter() {
		return userCounter;
	}

}
