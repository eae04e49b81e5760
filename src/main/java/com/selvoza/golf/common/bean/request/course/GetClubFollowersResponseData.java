/*
 * Returns one page of club followers as FriendEntry items. It passes the next page token up to
 * BasePageResponseData and stores the list as given.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetClubFollowersResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	private List<FriendEntry> followers;

	public GetClubFollowersResponseData(List<FriendEntry> followers, String nextPageToken) {
		super(nextPageToken);
		this.followers = followers;
	}

	public List<FriendEntry> getFollowers() {
		return followers;
	}

}
