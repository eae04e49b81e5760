/*
 * Paged request for a user's practice timeline. The page token is handed to BasePageRequestData,
 * and the one-argument constructor passes a null token. onlyWithNotes is marked for a later client
 * version and defaults to false.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_6)
public class GetPracticeTimelineRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;
	
	private UserId userId;

	@Since(clientVersion = ClientVersion.VERSION_8_30)
	private boolean onlyWithNotes;

	public GetPracticeTimelineRequestData(UserId userId) {
		this(null, userId);
	}
	
	public GetPracticeTimelineRequestData(String pageToken, UserId userId) {
		super(pageToken);
		this.userId = userId;
	}
	
	public UserId getUserId() {
		return userId;
	}

	public boolean isOnlyWithNotes() {
		return onlyWithNotes;
	}


	public void setOnlyWithNotes(boolean onlyWithNotes) {
		this.onlyWithNotes = onlyWithNotes;
	}

	/**
	 * Performs no checks, so every instance passes, including one with a null userId.
	 */
	@Override
	public void validate() {
	}
}
