/*
 * Request payload for the honors of one user, with a flag that also asks for leaderboard data. The
 * flag defaults to false and changes only through its setter.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetHonorsRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	// The user whose honors will be loaded.
	private UserId userId;

	/**
	 * Marked Since(4), while the class itself carries no Since annotation.
	 */
	@Since(4)
	private boolean needLeaderboards;

	public GetHonorsRequestData(UserId userId) {
		this.userId = userId;
	}

	public UserId getUserId() {
		return userId;
	}

	public boolean isNeedLeaderboards() {
		return needLeaderboards;
	}

	public void setNeedLeaderboards(boolean needLeaderboards) {
		this.needLeaderboards = needLeaderboards;
	}

	/**
	 * No checks are made, so every instance passes validation.
	 */
	@Override
	public void validate() {
	}

}
