/*
 * Response payload wrapping one LeaderboardBestScore. The value is set once through the
 * constructor, with no null check or copy, and is only read afterwards.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.LeaderboardBestScore;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetLeaderboardBestScoreResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	// The best score of the leaderboard.
	private LeaderboardBestScore leaderboardBestScore;

	public GetLeaderboardBestScoreResponseData(LeaderboardBestScore leaderboardBestScore) {
		this.leaderboardBestScore = leaderboardBestScore;
	}

	public LeaderboardBestScore getLeaderboardBestScore() {
		return leaderboardBestScore;
	}
}
