/*
 * Header row of the achievements summary: it reuses AchievementsSummaryData with only a title,
 * which comes from either a resource id or text.
 */
package com.raldalin.i8birdies.data;

public class AchievementsSummaryTitle extends AchievementsSummaryData {
	
	private static final long serialVersionUID = 1L;
	
	private AchievementsSummaryTitle(int titleResId) {
		super(titleResId);
	}
	
	private AchievementsSummaryTitle(String title) {
		super(title, null, 0);
	}
	
	public static AchievementsSummaryTitle ofTitle(int titleResId) {
		return new AchievementsSummaryTitle(titleResId);
	}
	
	public static AchievementsSummaryTitle ofTitle(String title) {
		return new AchievementsSummaryTitle(title);
	}
	
}
