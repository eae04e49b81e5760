/*
 * Response payload for the friend list, which takes one of two shapes depending on the constructor
 * used. The deprecated three-argument constructor fills friends and followingLocalPlayers and
 * leaves friendEntries null; the two-argument constructor fills friendEntries and leaves the other
 * two null. lastCallTimestamp is set by both, and no setters exist, so the shape cannot change
 * after construction.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetFriendsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private long lastCallTimestamp;

	/** Set if client version < {@link ClientVersion#VERSION_5_6}. */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
	@Deprecated
	private List<NameCard> friends;

	/** Set if client version < {@link ClientVersion#VERSION_5_6}. */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_5_6)
	@Deprecated
	private List<LocalPlayer> followingLocalPlayers;

	/** Set if client version >= {@link ClientVersion#VERSION_5_6}. */
	@Since(clientVersion = ClientVersion.VERSION_5_6)
	private List<FriendEntry> friendEntries;

	@Deprecated
	public GetFriendsResponseData(List<NameCard> friends, List<LocalPlayer> followingLocalPlayers,
			long lastCallTimestamp) {
		this.friends = friends;
		this.followingLocalPlayers = followingLocalPlayers;
		this.lastCallTimestamp = lastCallTimestamp;
	}

	@Deprecated
	public List<LocalPlayer> getFollowingLocalPlayers() {
		return this.followingLocalPlayers;
	}

	/**
	 * Returns null for instances built with the deprecated constructor, so callers must use the
	 * getter that matches the shape they built.
	 */
	public List<FriendEntry> getFriendEntries() {
		return this.friendEntries;
	}

	@Deprecated
	public List<NameCard> getFriends() {
		return this.friends;
	}

	public long getLastCallTimestamp() {
		return this.lastCallTimestamp;
	}

	/**
	 * The overloads differ by arity: two lists plus a timestamp picks the deprecated shape, one
	 * FriendEntry list plus a timestamp picks this one.
	 */
	public GetFriendsResponseData(List<FriendEntry> friendEntries, long lastCallTimestamp) {
		this.friendEntries = friendEntries;
		this.lastCallTimestamp = lastCallTimestamp;
	}
}
