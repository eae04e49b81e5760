/*
 * Request for the leaderboard home page. It takes an optional filter plus two fields marked with
 * later Since versions: whether filter choices are wanted, and which user the page is for.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_13_0)
@Encryption(Encryption.Type.AES_USER)
public class GetLeaderboard2HomePageRequestData extends ApiRequestData {

	/**
	 * Set by the constructor and replaceable through setFilter; null is allowed.
	 */
	private Leaderboard2Filter filter;

	@Since(clientVersion = ClientVersion.VERSION_13_7)
	private boolean needFilters;

	@Since(clientVersion = ClientVersion.VERSION_13_10)
	private UserId userId;

	public GetLeaderboard2HomePageRequestData(Leaderboard2Filter filter) {
		this.filter = filter;
	}

	public Leaderboard2Filter getFilter() {
		return filter;
	}

	public UserId getUserId() {
		return userId;
	}

	public boolean isNeedFilters() {
		return needFilters;
	}

	public void setFilter(Leaderboard2Filter filter) {
		this.filter = filter;
	}

	public void setNeedFilters(boolean needFilters) {
		this.needFilters = needFilters;
	}

	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	@Override
	public void validate() {
		// A null filter skips checking, while a non-null filter validates itself and any failure
		// propagates from here. needFilters and userId are never checked.
		if (filter != null) {
			filter.validate();
		}
	}

}
