/*
 * User-level honor statistics exposing a summary timestamp per user ranking type.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;

@Since(11)
public interface BaseUserHonorStatistics extends HonorStatistics {

	long getSummaryTimestamp(UserRankingType type);

}
