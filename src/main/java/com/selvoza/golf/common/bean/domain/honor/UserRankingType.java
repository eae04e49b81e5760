/*
 * Lists the statistics a user ranking can be built on; UserHonorStatistics.getSummaryTimestamp
 * branches on these constants, and the numbers in the Javadoc match the ordinals, so reordering
 * the constants would change them.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;

/**
 * <pre>
 * UNKNOWN(0),                  // 0
 * BEST_SCORE(1),               // 1
 * BIRDIE_PERCENTAGE(2),        // 2
 * BOGEY_FREE_STREAK(3),        // 3
 * TOTAL_WIN_LOSS(4),           // 4
 * HANDICAP(5),                 // 5
 * BLOWUP_PERCENTAGE(6),        // 6
 * PAR_PERCENTAGE(7),           // 7
 * BEST_SCORE_9HOLES(8);        // 8
 */
@Since(11)
public enum UserRankingType {
  UNKNOWN,
  BEST_SCORE,
  BIRDIE_PERCENTAGE,
  BOGEY_FREE_STREAK,
  TOTAL_WIN_LOSS,
  HANDICAP,
  BLOWUP_PERCENTAGE,
  PAR_PERCENTAGE,
  BEST_SCORE_9HOLES;
}
