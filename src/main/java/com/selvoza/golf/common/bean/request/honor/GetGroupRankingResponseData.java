/*
 * Response payload carrying one GroupRanking2. Its accessors are named getGroupRankings and
 * setGroupRankings but read and write this single value, which stays null until the setter runs.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetGroupRankingResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	// The group ranking information.
	private GroupRanking2 groupRanking;

	public GroupRanking2 getGroupRankings() {
		return groupRanking;
	}

	public void setGroupRankings(GroupRanking2 groupRanking) {
		this.groupRanking = groupRanking;
	}
}
