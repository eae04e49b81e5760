/*
 * Request for a user's end-of-year summary of a given UserSummaryType. The constructor accepts a
 * null type, so validate() is where a missing type is rejected. The type is final and cannot
 * change after construction.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserSummary;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_21)
public class GetUserEndOfYearSummaryRequestData extends ApiRequestData {

	private final UserSummary.UserSummaryType type;

	public GetUserEndOfYearSummaryRequestData(UserSummary.UserSummaryType type) {
		this.type = type;
	}

	public UserSummary.UserSummaryType getType() {
		return type;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("type", type);
	}

}
