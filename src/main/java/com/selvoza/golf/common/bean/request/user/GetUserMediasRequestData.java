/*
 * Paged request for the media items of one user, with the page token handed to
 * BasePageRequestData. A null userId fails in the constructor with NullPointerException, and
 * validate() further requires the id to be non-empty. The user id is final.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_22)
public class GetUserMediasRequestData extends BasePageRequestData {

	private final UserId userId;

	public GetUserMediasRequestData(String pageToken, UserId userId) {
		super(pageToken);
		Preconditions.checkNotNull(userId);
		this.userId = userId;
	}

	public UserId getUserId() {
		return userId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("userId", userId);
	}

}
