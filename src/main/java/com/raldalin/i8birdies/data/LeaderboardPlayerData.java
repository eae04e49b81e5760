/*
 * Builds leaderboard rows from course, friends and group ranking entries. Each row holds a player,
 * rank, progress, an extra number and a styled description, and may hold a click listener. The
 * factories return null for a null entry. Unused slots keep the -1 sentinels. The ranking-type
 * switches format the description per statistic, bolding it and, for win/lose, adding a green
 * circle image.
 */
package com.raldalin.i8birdies.data;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.activity.achievements.HonorUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;

import java.io.Serializable;

public class LeaderboardPlayerData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final int RANK_NULL = -1;
	public static final int PROGRESS_NULL = -1;
	public static final int EXTRA_NULL = -1;

	/**
	 * Read once at class load from the application instance.
	 */
	private static final Resources resources = MyApplication.getInstance().getResources();
	
	private Player player;
	
	private int rank;
	
	private int progress;
	
	private SpannableString description;
	
	/**
	 * Holds the ranking value for the course factory with a rank and for BEST_SCORE rows.
	 */
	private int extra; //extra data, may be used for different cases.
	
	private View.OnClickListener listener; //The click listener for the row.
	
	public LeaderboardPlayerData(Player player, SpannableString description, int rank) {
		// Rows built here keep EXTRA_NULL and PROGRESS_NULL (-1).
		this(player, description, rank, EXTRA_NULL, PROGRESS_NULL);
	}
	
	public LeaderboardPlayerData(Player player, SpannableString description, int rank, int extra) {
		this(player, description, rank, extra, PROGRESS_NULL);
	}
	
	public LeaderboardPlayerData(Player player, SpannableString description, int rank, int extra, int progress) {
		this.player = player;
		this.description = description;
		this.rank = rank;
		this.extra = extra;
		this.progress = progress;
	}
	
	/**
	 * Course row with a given rank: the entry value goes into extra, progress stays -1, and the
	 * description is the formatted timestamp.
	 */
	public static LeaderboardPlayerData ofEntry(CourseRanking.Entry entry, int rank) {
		if (entry == null)
			return null;
		
		Player player = AppUtil.getPlayer(entry.getUserId());
		String time = TimestampFormatter.format(entry.getTimestamp());
		SpannableString description = SpannableString.valueOf(time);
		LeaderboardPlayerData playerData = 
				new LeaderboardPlayerData(player, description, rank, entry.getValue());
		return playerData;
	}
	
	public static LeaderboardPlayerData ofEntry(BaseActivity baseActivity, CourseRanking.Entry entry, ClubId clubId, CourseId courseId) {
		if (entry == null)
			return null;
		
		// Looks the player up through DataManager, casting the entry's user id to PlayerId, unlike
		// the other factories, which use AppUtil.getPlayer.
		Player player = DataManager.instance.getPlayer((PlayerId) entry.getUserId());
		String time = TimestampFormatter.format(entry.getTimestamp());
		SpannableString description = SpannableString.valueOf(time);
		// Rank is left unset and the value becomes progress, with 0 shown as 18: a value of 0
		// gives progress 18, and a value of 12 gives 12.
		LeaderboardPlayerData playerData = 
				new LeaderboardPlayerData(player, description, RANK_NULL, EXTRA_NULL, entry.getValue() == 0 ? 18 : entry.getValue());
		// Attaches the listener only for NameCard players, because the listener casts the player
		// to NameCard to get its id.
		if (player instanceof NameCard) {
			playerData.setOnClickListener(new PlayerCardClickListener(baseActivity, player, clubId, courseId));
		}
		return playerData;
	}

	/**
	 * Friends row whose description depends on the ranking type; a type with no case here leaves
	 * playerData null, and null is returned.
	 */
	public static LeaderboardPlayerData ofEntry(FriendsRanking.Type type, FriendsRanking.Entry entry, int rank) {
		if (entry == null)
			return null;
		LeaderboardPlayerData playerData = null;
		
		SpannableString ss;
		Drawable drawable = resources.getDrawable(R.drawable.green_circle_7_5);
		// The image span draws the drawable inside its bounds, so they are set to its minimum size
		// first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    
		String timestamp = TimestampFormatter.format(entry.getTimestamp());
		Player player = AppUtil.getPlayer(entry.getUserId());
		switch (type) {
		case TOTAL_WIN_LOSE:
			// The last of the two trailing spaces is replaced by the circle image. For a value of
			// 3, the text is "3  " (length 3), and the image covers index 2.
			String winLossText = entry.getValue() + "  ";
			ss = new SpannableString(winLossText);
			ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), winLossText.length()-1, winLossText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The whole text, including the image slot, is coloured green and made bold.
			ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.green)), 0, winLossText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, winLossText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		case BEST_SCORE:
			// The score itself goes to extra, and the description is the timestamp followed by the
			// full club and course name.
			String clubText = timestamp + " " + HonorUtil.getFullClubName(entry.getClubId(), entry.getCourseId());
			ss = new SpannableString(clubText);
			playerData = new LeaderboardPlayerData(player, ss, rank, entry.getValue());
			break;
		case HANDICAP:
			// Four or fewer handicap rounds use the qualify string, all in bold; five or more use
			// the string that includes the round count.
			if (entry.getHandicapRounds() <= 4) {
				String qualifyText = resources.getString(R.string.handicap_last_5_min_hdcp_qualify, AppUtil
						.formatHandicap(entry.getHandicap()));
				ss = new SpannableString(qualifyText);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, qualifyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				String handicapText = resources.getString(R.string.handicap_last_5_min, AppUtil
						.formatHandicap(entry.getHandicap()), entry.getHandicapRounds());
				ss = new SpannableString(handicapText);
				// Only the text before "from" is bold.
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, handicapText.indexOf("from"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		case BOGEY_FREE_STREAK:
			String streakText;
			// A zero streak shows the short bogey-free string instead of "0".
			if (entry.getValue() == 0) {
				streakText = resources.getString(R.string.bogey_free_short);
			} else {
				streakText = entry.getValue() + "";
			}
			ss = new SpannableString(streakText);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, streakText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		case BIRDIE_PERCENTAGE:
			// The value is given in tenths of a percent.
			float percentage = entry.getValue() * 1.0f / 10;
			String percentageText;
			// A value of 0 shows a dedicated string; otherwise 125 becomes 12.5 and the text
			// "12.5% Birdie".
			if (entry.getValue() == 0) {
				percentageText = resources.getString(R.string.zero_percentage_birdie);
			} else {
				percentageText = percentage + "% Birdie";
			}
			ss = new SpannableString(percentageText);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, percentageText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		}
		return playerData;
	}
	
	/**
	 * Group version of the friends factory. BEST_SCORE shows only the club name, and HANDICAP rows
	 * use handicapRank instead of rank; the other types are formatted the same way.
	 */
	public static LeaderboardPlayerData ofEntry(GroupRanking.Type type, GroupRanking.SubEntry entry, int rank, int handicapRank) {
		if (entry == null)
			return null;
		LeaderboardPlayerData playerData = null;
		
		SpannableString ss;
		String timestamp = TimestampFormatter.format(entry.getTimestamp());
		Player player = AppUtil.getPlayer(entry.getUserId());
		Drawable drawable = resources.getDrawable(R.drawable.green_circle_7_5);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		switch (type) {
		case TOTAL_WIN_LOSE:
			String winLossText = entry.getValue() + "  ";
			ss = new SpannableString(winLossText);
			ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), winLossText.length()-1, winLossText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.green)), 0, winLossText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, winLossText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		case BEST_SCORE:
			String clubText = timestamp + " " + HonorUtil.getClubName(entry.getClubId());
			ss = new SpannableString(clubText);
			playerData = new LeaderboardPlayerData(player, ss, rank, entry.getValue());
			break;
		case HANDICAP:
			if (entry.getHandicapRounds() <= 4) {
				String qualifyText = resources.getString(R.string.handicap_last_5_min_hdcp_qualify, AppUtil
						.formatHandicap(entry.getHandicap()));
				ss = new SpannableString(qualifyText);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, qualifyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				String handicapText = resources.getString(R.string.handicap_last_5_min, AppUtil
						.formatHandicap(entry.getHandicap()), entry.getHandicapRounds());
				ss = new SpannableString(handicapText);
				// Only the text before "from" is bold.
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, handicapText.indexOf("from"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// Handicap rows are ranked by the separate handicapRank argument.
			playerData = new LeaderboardPlayerData(player, ss, handicapRank);
			break;
		case BOGEY_FREE_STREAK:
			String streakText;
			if (entry.getValue() == 0) {
				streakText = resources.getString(R.string.bogey_free_short);
			} else {
				streakText = entry.getValue() + "";
			}
			ss = new SpannableString(streakText);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, streakText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		case BIRDIE_PERCENTAGE:
			// The value is given in tenths of a percent.
			float percentage = entry.getValue() * 1.0f / 10;
			String percentageText;
			if (entry.getValue() == 0) {
				percentageText = resources.getString(R.string.zero_percentage_birdie);
			} else {
				percentageText = percentage + "% Birdie";
			}
			ss = new SpannableString(percentageText);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, percentageText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			playerData = new LeaderboardPlayerData(player, ss, rank);
			break;
		}
		return playerData;
	}
	
	public View.OnClickListener getOnClickListener() {
		return listener;
	}
	
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	
	public String getName() {
		// Reads through player, so a row needs a non-null player before its name or avatar is
		// read.
		return player.getName();
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public ImageId getAvatarId() {
		return player.getPhotoId();
	}

	public SpannableString getDescription() {
		return description;
	}

	public void setDescription(SpannableString description) {
		this.description = description;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public int getProgress() {
		return progress;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/** Opens the player's 18-hole rounds at the course of the ranking. */
	static class PlayerCardClickListener implements View.OnClickListener {
		private final BaseActivity activity;
		private final Player player;
		private final ClubId clubId;
		private final CourseId courseId;

		PlayerCardClickListener(BaseActivity activity, Player player, ClubId clubId, CourseId courseId) {
			this.activity = activity;
			this.player = player;
			this.clubId = clubId;
			this.courseId = courseId;
		}

		@Override
		public void onClick(View v) {
			// Starts the rounds list filtered to 18-hole play at the stored club and course. The
			// NameCard cast matches the instanceof check that attaches this listener in ofEntry.
			com.raldalin.i8birdies.course2.CourseRoundedListActivity.Companion.start(activity,
					com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
					clubId, courseId, ((NameCard) player).getId());
		}
	}
}
