/*
 * A leaderboard entry for a course ranking that carries the club, course and ranking type needed
 * to request that ranking. Four factories each pair one ranking type with its localized title. The
 * 18-birdies factories take a highlight flag, while both best-score factories always highlight.
 * LabelEntryData builds an entry that holds only a label, with every other field null or false.
 * getTitleByType maps a ranking type to the same titles.
 */
package com.raldalin.i8birdies.leaderboard;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.util.AppUtil;

public class CourseLeaderboardEntryData extends LeaderboardEntryData {
	
	/**
	 * Titles are resolved once, when the class is loaded, in the language active at that moment.
	 */
	private static final String TITLE_18_BIRDIES = AppUtil.getString(StringIds.leaderboard18Birdies);
	private static final String TITLE_MONTHLY_18_BIRDIES = AppUtil.getString(StringIds.leaderboardMonthly18Birdies);
	
	private static final String TITLE_BEST_SCORE = AppUtil.getString(StringIds.leaderboardBestScore);
	private static final String TITLE_MONTHLY_BEST_SCORE = AppUtil.getString(StringIds.leaderboardMonthlyBestScore);

	final ClubId clubId;
	final boolean highlight;
	
	final CourseRankingType courseRankingType;
	/**
	 * Its player, title, subtitle, club, course, name and type are all null and highlight is
	 * false; only the label carries a value.
	 */
	static class LabelEntryData extends CourseLeaderboardEntryData {
		
		LabelEntryData(String labelValue) {
			super(null, null, null, labelValue, false, null, null, null, null);
			
		}
		 
		static LabelEntryData newLabel(String labelValue) {
			return new LabelEntryData(labelValue);
		}
		
	}

	public static String getTitleByType(CourseRankingType type) {
		// A null type gives an empty title rather than failing in the switch.
		if(type == null) {
			return "";
		}
		
		switch(type) {
		case ALL_18_BIRDIES:
			return TITLE_18_BIRDIES;
		case THIS_MONTH_18_BIRDIES:
			return TITLE_MONTHLY_18_BIRDIES;
		case ALL_BEST_SCORE:
			return TITLE_BEST_SCORE;
		case THIS_MONTH_BEST_SCORE:
			return TITLE_MONTHLY_BEST_SCORE;
		}
		
		// Reached only by ranking types other than the four handled above, which also get an empty
		// title.
		return "";
	}

	static CourseLeaderboardEntryData new18Birdies(Player player, String subTitle, boolean highlight, ClubId clubId,
			CourseId courseId, String courseName) {
		return new CourseLeaderboardEntryData(player, TITLE_18_BIRDIES, subTitle, null, highlight, clubId, courseId, courseName,
				CourseRankingType.ALL_18_BIRDIES);
	}
	
	static CourseLeaderboardEntryData new18BirdiesMonthly(Player player, String subTitle, boolean highlight, ClubId clubId,
			CourseId courseId, String courseName) {
		return new CourseLeaderboardEntryData(player, TITLE_MONTHLY_18_BIRDIES, subTitle, null, highlight, clubId, courseId, courseName,
				CourseRankingType.THIS_MONTH_18_BIRDIES);
	}
	
	static CourseLeaderboardEntryData newBestScores(Player player, String subTitle, ClubId clubId, CourseId courseId, String courseName) {
		// Best-score entries are always highlighted, unlike the 18-birdies factories, where the
		// caller chooses.
		return new CourseLeaderboardEntryData(player, TITLE_BEST_SCORE, subTitle, null, true, clubId, courseId, courseName,
				CourseRankingType.ALL_BEST_SCORE);
	}
	
	static CourseLeaderboardEntryData newBestScoresMonthly(Player player, String subTitle, ClubId clubId, CourseId courseId, String courseName) {
		return new CourseLeaderboardEntryData(player, TITLE_MONTHLY_BEST_SCORE, subTitle, null, true, clubId, courseId, courseName,
				CourseRankingType.THIS_MONTH_BEST_SCORE);
	}
	
	final CourseId courseId;

	final String courseName;
	
	@Override
	public String getFullTitle() {
		return this.title;
	}
	
	/**
	 * Private, so entries come only from the factories and from LabelEntryData.
	 */
	private CourseLeaderboardEntryData(Player player, String title, String subTitle, String label, boolean highlight,
			ClubId clubId, CourseId courseId, String courseName, CourseRankingType courseRankingType) {
		super(player, title, subTitle, label);
		this.highlight = highlight;
		this.clubId = clubId;
		this.courseId = courseId;
		this.courseName = courseName;
		this.courseRankingType = courseRankingType;
	}

}
