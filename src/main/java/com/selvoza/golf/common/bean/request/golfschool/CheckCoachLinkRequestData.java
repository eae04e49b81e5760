/*
 * Asks the server to check a coach link for one user id, marked for AES_USER encryption. The id is
 * checked in validate, not on construction.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class CheckCoachLinkRequestData extends ApiRequestData {
	
	private UserId userId;
	
	public CheckCoachLinkRequestData(final UserId userId) {
		this.userId = userId;
	}

	public UserId getUserId() {
		return userId;
	}

	@Override
	public void validate() {
		// This is the only check on the id. The constructor takes any value, including null, so
		// rejection happens here.
		Validator.checkIdNotEmpty("userId", userId);
	}
}
