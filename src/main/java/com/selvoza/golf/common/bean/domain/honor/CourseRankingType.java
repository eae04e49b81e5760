/*
 * Course ranking kinds. The 18-birdie members map to the last-birdie time in CourseHonorStatistics
 * and sort descending in CourseRanking2, and the best-score members map to the best-score time.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(11)
public enum CourseRankingType {
	UNKNOWN,

	THIS_MONTH_18_BIRDIES,

	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_10)
	@Deprecated
	ALL_18_BIRDIES,
	
	THIS_MONTH_BEST_SCORE,

	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_10)
	@Deprecated
	ALL_BEST_SCORE,
	
	MOST_BIRDIES,
	
	MOST_ROUNDS,

	/**
	 * Both THIS_YEAR members are handled alongside their THIS_MONTH counterparts by
	 * getSummaryTimestamp, and THIS_YEAR_18_BIRDIES by isDescending.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_10)
	THIS_YEAR_18_BIRDIES,

	@Since(clientVersion = ClientVersion.VERSION_15_10)
	THIS_YEAR_BEST_SCORE,
	
	;
}
