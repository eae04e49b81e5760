/*
 * Holds one player-versus-course entry for each of five statistics: strokes, fairways hit, GIR,
 * putts per hole and up-and-down. Each field starts as a default entry with -100 averages and a -1
 * percentile, so the getters return a placeholder rather than null until a setter replaces it.
 * Entries have no setters, so updating a statistic means setting a new entry.
 */
package com.selvoza.golf.common.bean.domain.course.insights;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/** Player-course comparison statistics. */
@Since(clientVersion = ClientVersion.VERSION_14_8)
public class PlayerComparisonReport implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static class PlayerComparisonEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private final float playerAvg;
		private final float courseAvg;
		private final float rankingPercentile;  // [0..100] or -1 meaning not enough data
		
		public PlayerComparisonEntry(float playerAvg, float courseAvg,
				float rankingPercentile) {
			// Only the percentile is range-checked; the averages may be any float, including the
			// -100 placeholder.
			Preconditions.checkArgument(rankingPercentile == -1 || (rankingPercentile >= 0 && rankingPercentile <= 100));
			this.playerAvg = playerAvg;
			this.courseAvg = courseAvg;
			this.rankingPercentile = rankingPercentile;
		}

		public float getCourseAvg() {
			return courseAvg;
		}

		public float getPlayerAvg() {
			return playerAvg;
		}

		public float getRankingPercentile() {
			return rankingPercentile;
		}
		
		/** The default constructor. Use -100 to indicate there is no value to compare with.*/
		public PlayerComparisonEntry() {
			// A -100 average together with a -1 percentile marks an entry with no data, so a
			// reader should test for these values before comparing averages.
			this.playerAvg = -100.0f;
			this.courseAvg = -100.0f;
			this.rankingPercentile = -1.0f;
		}
	}

	/**
	 * Each report gets its own five default entries; the setters store whatever they are given,
	 * null included.
	 */
	private PlayerComparisonEntry strokes = new PlayerComparisonEntry();
	private PlayerComparisonEntry fairwaysHit = new PlayerComparisonEntry();
	private PlayerComparisonEntry gir = new PlayerComparisonEntry();
	private PlayerComparisonEntry puttsPerHole = new PlayerComparisonEntry();
	private PlayerComparisonEntry upAndDown = new PlayerComparisonEntry();
	
	public PlayerComparisonEntry getFairwaysHit() {
		return fairwaysHit;
	}
	
	public PlayerComparisonEntry getGir() {
		return gir;
	}
	
	public PlayerComparisonEntry getPuttsPerHole() {
		return puttsPerHole;
	}

	public PlayerComparisonEntry getStrokes() {
		return strokes;
	}
	
	public PlayerComparisonEntry getUpAndDown() {
		return upAndDown;
	}
	
	public void setFairwaysHit(PlayerComparisonEntry fairwaysHit) {
		this.fairwaysHit = fairwaysHit;
	}
	
	public void setGir(PlayerComparisonEntry gir) {
		this.gir = gir;
	}
	
	public void setPuttsPerHole(PlayerComparisonEntry puttsPerHole) {
		this.puttsPerHole = puttsPerHole;
	}
	
	public void setStrokes(PlayerComparisonEntry strokes) {
		this.strokes = strokes;
	}
	
	public void setUpAndDown(PlayerComparisonEntry upAndDown) {
		this.upAndDown = upAndDown;
	}
}
