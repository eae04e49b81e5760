/*
 * Holds the data for one row of an achievements summary list: a text or resource title, subtitle,
 * description, progress toward a target, the player, club and course, a highlighted user, a group,
 * achieved flags, the row type and a click listener. Each static factory picks a constructor and
 * then sets the type and any fields that constructor does not take. The constructors that take a
 * resource title all chain to the seven-argument private one, while the text-title constructor
 * assigns fields directly. Apart from the listener, which has a setter, fields are written only by
 * the factories and constructors.
 */
package com.raldalin.i8birdies.data;

import android.view.View;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.manager.UserManager;

import java.io.Serializable;

public class AchievementsSummaryData implements Serializable {
	
	/**
	 * Row kinds; the two leaderboard factories for friends and for groups share
	 * FRIENDS_LEADERBOARD.
	 */
	public static enum AchievementsItemType {
		PERSONNAL_18B,
		PERSONNAL_GOLF_ADDICT,
		PERSONNAL_BREAK,
		PERSONNAL_FIRST_ROUND,
		PERSONNAL_FIRST_GAME,
		COURSE_18B,
		COURSE_LEADERBOARD,
		FRIENDS_LEADERBOARD
	}
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read once, when the class is first initialised, so UserManager.instance must already be set
	 * up by then; later changes to the current user are not picked up.
	 */
	public static final UserId myId = UserManager.instance.getMyUserId();
	
	private String title;
	/**
	 * Stays 0 for rows built from a text title.
	 */
	private int titleResId;
	private String subTitle;
	private String description;
	private int progress;
	/**
	 * Set to 18 by the resource-title 18-birdies factories, and to 0 by the leaderboard factories.
	 */
	private int target;
	private UserId userId;
	private final ClubId clubId;
	private final CourseId courseId;
	private UserId highlightedUserId;
	/**Used only in group leaderboard case.*/
	private GroupId groupId;
	private boolean achieved18B;
	private boolean achievedAddict;
	private AchievementsItemType type;
	private View.OnClickListener listener; //The click listener for the row.
	
	/**
	 * Uses the text-title constructor, which never assigns target, so target stays 0.
	 */
	public static AchievementsSummaryData of18Birdies(String title, String description, int personal18BProgress, UserId playerId) {
		AchievementsSummaryData data = new AchievementsSummaryData(title, description, personal18BProgress);
		data.type = AchievementsItemType.PERSONNAL_18B;
		data.userId = playerId;
		return data;
	}
	
	/**
	 * Builds the row through the four-argument overload and then adds the subtitle.
	 */
	public static AchievementsSummaryData of18Birdies(String title, String subTitle, String description, int personal18BProgress, UserId playerId) {
		AchievementsSummaryData data = of18Birdies(title, description, personal18BProgress, playerId);
		data.type = AchievementsItemType.PERSONNAL_18B;
		data.userId = playerId;
		data.subTitle = subTitle;
		return data;
	}
	
	/**
	 * Builds a completed row: it delegates with progress 18 and achieved18B true, so progress
	 * equals the target of 18.
	 */
	public static AchievementsSummaryData of18Birdies(
			int titleResId, 
			String description,
			ClubId clubId,
			CourseId courseId,
			AchievementsItemType type,
			UserId playerId) {
		
		return of18Birdies(titleResId, description, 18, clubId, courseId, true, type, playerId);
	}
	
	public static AchievementsSummaryData of18Birdies(
			int titleResId, 
			String description,
			int progress,
			ClubId clubId,
			CourseId courseId,
			boolean achieved18B,
			AchievementsItemType type,
			UserId playerId) {
		
		// Passes a null user to the constructor and then sets userId from playerId; target is
		// fixed at 18.
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, 18, null, clubId, courseId);
		data.achieved18B = achieved18B;
		data.type = type;
		data.userId = playerId;
		return data;
		
	}
	
	public static AchievementsSummaryData ofCourseLeaderboard(
			int titleResId, 
			String description,
			UserId playerId,
			ClubId clubId,
			CourseId courseId) {
		// Progress and target are both 0 for leaderboard rows.
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, playerId, clubId, courseId);
		data.type = AchievementsItemType.COURSE_LEADERBOARD;
		return data;
	}

	public static AchievementsSummaryData ofFriendsLeaderboard(int titleResId, String description, UserId userId, UserId highlightedUserId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, userId);
		data.type = AchievementsItemType.FRIENDS_LEADERBOARD;
		data.highlightedUserId = highlightedUserId;
		return data;
	}
	
	/**
	 * Differs from ofFriendsLeaderboard only in setting groupId, because both use the
	 * FRIENDS_LEADERBOARD type.
	 */
	public static AchievementsSummaryData ofGroupMembersLeaderboard(int titleResId, String description, UserId userId, UserId highlightedUserId, GroupId groupId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, userId);
		data.type = AchievementsItemType.FRIENDS_LEADERBOARD;
		data.highlightedUserId = highlightedUserId;
		data.groupId = groupId;
		return data;
	}
	
	public static AchievementsSummaryData ofPersonalHonorGolfAddict(int titleResId, String description, int progress, int target, boolean achieved, UserId playerId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, playerId, null, null);
		data.type = AchievementsItemType.PERSONNAL_GOLF_ADDICT;
		// Only this factory sets achievedAddict; every other row leaves it false.
		data.achievedAddict = achieved;
		return data;
	}
	
	public static AchievementsSummaryData ofPersonalHonorBreak(int titleResId, String description, int progress, int target, UserId playerId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, playerId, null, null);
		data.type = AchievementsItemType.PERSONNAL_BREAK;
		return data;
	}
	
	public static AchievementsSummaryData ofPersonalHonorFirstRound(int titleResId, String description, int progress, int target, UserId playerId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, playerId, null, null);
		data.type = AchievementsItemType.PERSONNAL_FIRST_ROUND;
		return data;
	}
	
	public static AchievementsSummaryData ofPersonalHonorFirstGame(int titleResId, String description, int progress, int target, UserId playerId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, playerId, null, null);
		data.type = AchievementsItemType.PERSONNAL_FIRST_GAME;
		return data;
	}
	
	/**
	 * Assigns fields itself instead of chaining, so titleResId is 0, target is 0 and type is null
	 * until a factory sets it.
	 */
	public AchievementsSummaryData(String title, String description, int personal18BProgress) {
		this.title = title;
		this.titleResId = 0;
		this.description = description;
		this.progress = personal18BProgress;
		this.clubId = null;
		this.courseId = null;
	}
	
	/**
	 * Title-only row with everything else empty or zero, as AchievementsSummaryTitle uses it.
	 */
	public AchievementsSummaryData(int titleResId) {
		this(titleResId, null, 0, 0, null, null, null);
	}

	public AchievementsSummaryData(int titleResId, String description, int personal18BProgress) {
		// Fixes the target at 18, so a progress of 12 is read as 12 out of 18.
		this(titleResId, description, personal18BProgress, 18, null, null, null);
	}
	
	private AchievementsSummaryData(int titleResId, String description, UserId playerId) {
		this(titleResId, description, playerId, null, null);
	}
	
	private AchievementsSummaryData(int titleResId, String description, UserId playerId, ClubId clubId, CourseId courseId) {
		this(titleResId, description, 0, 0, playerId, clubId, courseId);
	}
	
	/**
	 * Leaves title and subTitle null; the factories set type afterwards.
	 */
	private AchievementsSummaryData(int titleResId, String description, int progress, int target, UserId playerId, ClubId clubId, CourseId courseId) {
		this.titleResId = titleResId;
		this.description = description;
		this.progress = progress;
		this.target = target;
		this.userId = playerId;
		this.clubId = clubId;
		this.courseId = courseId;
	}

	public void setOnClickListener(View.OnClickListener v) {
		this.listener = v;
	}

	public int getTitleResId() { return titleResId; }
	public String getTitle() { return title; }
	public String getSubTitle() { return subTitle; }
	public String getDescription() { return description; }
	public int getProgress() { return progress; }
	public UserId getUserId() { return userId; }
	public UserId getHighlightedUserId() { return highlightedUserId; }
	public int getTarget() { return target; }
	public ClubId getClubId() { return clubId; }
	public CourseId getCourseId() { return courseId; }
	public GroupId getGroupId() { return groupId; }
	public View.OnClickListener getListener() { return listener; }
	public boolean isAchieved18B() { return achieved18B; }
	public AchievementsItemType getType() { return type; }
	public boolean isAchievedAddict() { return achievedAddict; }
	
}
