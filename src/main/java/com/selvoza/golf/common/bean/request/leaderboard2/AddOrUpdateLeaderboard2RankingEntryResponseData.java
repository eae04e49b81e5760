/*
 * Response to an add-or-update ranking entry request, holding an error code, the refreshed
 * leaderboard home page, or both, depending on the constructor used and whether the setter is
 * called.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_13)
public class AddOrUpdateLeaderboard2RankingEntryResponseData extends ApiResponseData {

	/**
	 * Two of these constants carry a later Since version than the enum itself.
	 */
	@Since(clientVersion = ClientVersion.VERSION_13_16)
	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		NO_ACCESS,

		@Since(clientVersion = ClientVersion.VERSION_13_16)
		TOURNAMENT_HAS_BEEN_DELETED,

		@Since(clientVersion = ClientVersion.VERSION_14_6)
		LEADERBOARD_NOT_EXIST
	}

	private ErrorCode errorCode;

	private GetLeaderboard2HomePageResponseData leaderboardHomePage;

	/**
	 * Leaves leaderboardHomePage null unless setLeaderboardHomePage is called afterwards.
	 */
	public AddOrUpdateLeaderboard2RankingEntryResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public GetLeaderboard2HomePageResponseData getLeaderboardHomePage() {
		return leaderboardHomePage;
	}

	@Server
	public void setLeaderboardHomePage(GetLeaderboard2HomePageResponseData leaderboardHomePage) {
		this.leaderboardHomePage = leaderboardHomePage;
	}

	/**
	 * Leaves errorCode null; in this case the home page is the only payload.
	 */
	public AddOrUpdateLeaderboard2RankingEntryResponseData(GetLeaderboard2HomePageResponseData leaderboardHomePage) {
		this.leaderboardHomePage = leaderboardHomePage;
	}

}
