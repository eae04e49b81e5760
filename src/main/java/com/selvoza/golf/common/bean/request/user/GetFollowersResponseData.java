/*
 * Response payload for one page of followers: the NameCard list, a hasMore flag for further pages,
 * and a lastCallTimestamp, all three fixed by the constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetFollowersResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<NameCard> followers;

	private boolean hasMore;

	/**
	 * Tagged with the integer form Since(2) rather than a ClientVersion constant.
	 */
	@Since(2)
	private long lastCallTimestamp;

	public GetFollowersResponseData(List<NameCard> followers, boolean hasMore, long lastCallTimestamp) {
		this.followers = followers;
		this.hasMore = hasMore;
		this.lastCallTimestamp = lastCallTimestamp;
	}

	public List<NameCard> getFollowers() {
		return this.followers;
	}

	public long getLastCallTimestamp() {
		return this.lastCallTimestamp;
	}

	public boolean hasMore() {
		return this.hasMore;
	}
}
