/*
 * A serializable base for leaderboard entries that pass between activities as intent extras,
 * holding a player, title, subtitle and label; each subclass decides through getFullTitle what the
 * title bar shows.
 */
package com.raldalin.i8birdies.leaderboard;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.util.AppUtil;

import java.io.Serializable;

public abstract class LeaderboardEntryData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	final Player player;
	final String title;
	final String subTitle;
	
	final static String BEST_SCORE_9 = AppUtil.getString(StringIds.bestScore9);
	final static String BEST_SCORE_18 = AppUtil.getString(StringIds.bestScore18);
	
	abstract String getFullTitle();

	final String label;
	
	public LeaderboardEntryData(Player player, String title, String subTitle, String label) {
		this.player = player;
		this.title = title;
		this.subTitle = subTitle;
		this.label = label;
	}
	 
}
