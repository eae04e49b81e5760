package com.raldalin.i8birdies.activity.statistics;

/**
 * Picks the data a StatisticsFragment shows: LAST_N for the first tab, LIFETIME for the second.
 */
public enum StatisticsActivity$StatisticsType {
	LAST_N, LIFETIME
}
