/*
 * Response payload holding a list of group leaderboard entries. With no declared constructor, the
 * list stays null until setGroupLeaderboardEntries is called, and the setter stores the given list
 * without copying it.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.GroupLeaderboardEntries;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(11)
public class GetGroupLeaderboardEntriesResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<GroupLeaderboardEntries> groupLeaderboardEntries;

	public List<GroupLeaderboardEntries> getGroupLeaderboardEntries() {
		return groupLeaderboardEntries;
	}

	public void setGroupLeaderboardEntries(List<GroupLeaderboardEntries> groupLeaderboardEntries) {
		this.groupLeaderboardEntries = groupLeaderboardEntries;
	}

}
