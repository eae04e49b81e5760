/*
 * Response payload holding a list of user leaderboard entries. With no declared constructor, the
 * list stays null until setUserLeaderboardEntries is called, and the setter stores the given list
 * without copying it.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.UserLeaderboardEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(11)
public class GetFriendsLeaderboardEntriesResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<UserLeaderboardEntry> userLeaderboardEntries;

	public List<UserLeaderboardEntry> getUserLeaderboardEntries() {
		return userLeaderboardEntries;
	}

	public void setUserLeaderboardEntries(List<UserLeaderboardEntry> userLeaderboardEntries) {
		this.userLeaderboardEntries = userLeaderboardEntries;
	}

}
