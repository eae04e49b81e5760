/*
 * Response payload pairing two lists set together in the constructor: followed users as NameCard
 * entries and followed LocalPlayer entries. Both lists are kept as the references passed in and
 * have no setters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetFollowingsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<NameCard> followings;

	private List<LocalPlayer> followingLocalPlayers;

	public GetFollowingsResponseData(List<NameCard> followings, List<LocalPlayer> followingLocalPlayers) {
		this.followings = followings;
		this.followingLocalPlayers = followingLocalPlayers;
	}

	public List<LocalPlayer> getFollowingLocalPlayers() {
		return this.followingLocalPlayers;
	}

	public List<NameCard> getFollowings() {
		return this.followings;
	}
}
