/*
 * Response holding the recommended leagues as a list passed straight to the constructor; unlike
 * the other league responses it has no error code and no fail factory.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueRecommendationResponseData extends ApiResponseData {
	
	
	private static final long serialVersionUID = 1L;
	
	private List<League> recommendedLeagues;
	
	/**
	 * A null or empty list is stored as given.
	 */
	public GetLeagueRecommendationResponseData(List<League> recommendedLeagues) {
		super();
		this.recommendedLeagues = recommendedLeagues;
	}

	public List<League> getRecommendedLeagues() {
		return recommendedLeagues;
	}
	
}
