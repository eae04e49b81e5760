/*
 * Response carrying the shot statistics computed for a GetShotStatisticsRequestData. The value is
 * set once by the constructor, is not null-checked, and has no setter.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_25)
public class GetShotStatisticsResponseData extends ApiResponseData {

	private ShotStatistics shotStatistics;

	public GetShotStatisticsResponseData(ShotStatistics shotStatistics) {
		this.shotStatistics = shotStatistics;
	}

	public ShotStatistics getShotStatistics() {
		return shotStatistics;
	}

}
