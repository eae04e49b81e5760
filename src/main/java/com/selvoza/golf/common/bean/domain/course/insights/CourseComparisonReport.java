/*
 * Carries a course's comparison results: one entry per statistic with a percentile ranking, a list
 * of hole numbers and a player count. The three-argument constructor stores the caller's values as
 * given. The no-argument constructor builds five unrated entries, one for each ComparisonType
 * except UNKNOWN, with no hole list and a zero player count.
 */
package com.selvoza.golf.common.bean.domain.course.insights;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_8)
public class CourseComparisonReport implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class CourseComparisonEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private final ComparisonType type;
		private float rankingPercentile;  // [0..100] or -1 meaning not enough data
		
		public CourseComparisonEntry(ComparisonType type, float rankingPercentile) {
			Preconditions.checkNotNull(type);
			// Only -1 exactly, or a value from 0 to 100 inclusive, passes; -0.5 or 100.5 throws
			// IllegalArgumentException.
			Preconditions.checkArgument(rankingPercentile == -1 || (rankingPercentile >= 0 && rankingPercentile <= 100));
			this.type = type;
			this.rankingPercentile = rankingPercentile;
		}

		public float getRankingPercentile() {
			return rankingPercentile;
		}

		public ComparisonType getType() {
			return type;
		}

		public void setRankingPercentile(float rankingPercentile) {
			this.rankingPercentile = rankingPercentile;
		}
	}

	private final List<CourseComparisonEntry> entries;
	private final List<Integer> topDifficultHoleNumbers;
	private final int playerCount;
	
	public CourseComparisonReport(List<CourseComparisonEntry> entries,
			List<Integer> topDifficultHoleNumbers, int playerCount) {
		// The lists are kept by reference with no null or emptiness check, so later changes the
		// caller makes to them show through the getters.
		this.entries = entries;
		this.topDifficultHoleNumbers = topDifficultHoleNumbers;
		this.playerCount = playerCount;
	}
	
	public List<CourseComparisonEntry> getEntries() {
		return entries;
	}
	
	public int getPlayerCount() {
		return playerCount;
	}
	
	public List<Integer> getTopDifficultHoleNumbers() {
		return topDifficultHoleNumbers;
	}
	
	/** Default constructor; entries are initialized with no rating.*/
	public CourseComparisonReport() {
		this.entries = Lists.newArrayList(new CourseComparisonEntry[] {
				new CourseComparisonEntry(ComparisonType.STROKES, -1),
				new CourseComparisonEntry(ComparisonType.FAIRWAYS_HIT, -1),
				new CourseComparisonEntry(ComparisonType.GIR, -1),
				new CourseComparisonEntry(ComparisonType.PUTTS_PER_HOLE, -1),
				new CourseComparisonEntry(ComparisonType.UP_AND_DOWN, -1)});
		// On a default report, getTopDifficultHoleNumbers returns null rather than an empty list.
		this.topDifficultHoleNumbers = null;
		this.playerCount = 0;
	}
}
