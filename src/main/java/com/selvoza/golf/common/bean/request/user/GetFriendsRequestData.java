package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Asks for the friends of userId. A null userId means the requester's own friends.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetFriendsRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	private UserId userId;

	public UserId getUserId() {
		return userId;
	}

	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	/**
	 * Nothing is checked, so a null userId is accepted.
	 */
	@Override
	public void validate() {
	}
}
