/*
 * Response payload carrying a single FriendsRanking2. It is built with the default constructor and
 * filled through setFriendsRanking, so the getter returns null until that setter runs.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetFriendsRankingResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	// The friends ranking information.
	private FriendsRanking2 friendsRanking;

	public FriendsRanking2 getFriendsRanking() {
		return friendsRanking;
	}

	public void setFriendsRanking(FriendsRanking2 friendsRanking) {
		this.friendsRanking = friendsRanking;
	}
}
