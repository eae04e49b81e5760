/*
 * Paged request for one user's explore profile. The constructor hands the page token to the paged
 * base class and keeps the user id, which validate then requires to be present.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetExploreUserProfileRequestData extends BasePageRequestData
{
	private static final long serialVersionUID = 1L;
	private UserId userId;

	public GetExploreUserProfileRequestData(UserId userId, String pageToken)
	{
		super(pageToken);
		this.userId = userId;
	}

	public UserId getUserId()
	{
		return userId;
	}

	@Override
	public void validate()
	{
		// Only the user id is checked here; this method does not validate the page token.
		Validator.checkIdNotEmpty("userId", this.userId);
	}
}
