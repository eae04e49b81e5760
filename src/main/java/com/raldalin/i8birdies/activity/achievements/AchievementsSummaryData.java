/*
 * Holds the data for one achievement row: a title as text or as a string resource id, an optional
 * subtitle and description, a progress value with its target, the owning user, optional club and
 * course ids, a click listener and achievement flags. Static factories set the item type and fill
 * only the fields that type uses; any field left out keeps Java's default of null, 0 or false.
 * AchievementDialogView reads title, subtitle, description, progress and listener for 18-birdies
 * rows, and titleResId, description and progress for milestone rows.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.view.View;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

public class AchievementsSummaryData implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum AchievementsItemType {
		
		PERSONNAL_18B,
		PERSONNAL_GOLF_ADDICT,
		PERSONNAL_BREAK,
		PERSONNAL_FIRST_ROUND,
		PERSONNAL_FIRST_GAME,
		COURSE_18B,
		COURSE_LEADERBOARD,
		FRIENDS_LEADERBOARD,
	}
	
	private AchievementsItemType type;
	private UserId userId;
	/**
	 * Final, so every constructor assigns them; the String constructor sets both to null.
	 */
	private final ClubId clubId;
	private final CourseId courseId;
	// The target value; the current value is in the 'progress' field
	private int target;

    private String title;
    private String subTitle;
    private int titleResId;
    private String description;
    private int progress;
	private View.OnClickListener listener;
	private boolean achieved18B;
	private boolean achievedAddict;
	
	/**
	 * Short form for an 18-birdies item that is already achieved: progress is 18, equal to the
	 * target, and achieved18B is true.
	 */
	public static AchievementsSummaryData of18Birdies(int titleResId, String description, ClubId clubId, CourseId courseId, AchievementsItemType type, UserId userId) {
		return of18Birdies(titleResId, description, 18, clubId, courseId, true, type, userId);
	}

	/**
	 * Shared by the resource-id factories. It leaves title, subtitle and type unset, so each
	 * factory assigns the type afterwards.
	 */
	private AchievementsSummaryData(int titleResId, String description, int progress, int target, UserId userId, ClubId clubId, CourseId courseId) {
		this.titleResId = titleResId;
		this.description = description;
		this.progress = progress;
		
		this.target = target;
		this.userId = userId;
		this.clubId = clubId;
		this.courseId = courseId;
	}

	public static AchievementsSummaryData of18Birdies(int titleResId, String description, int progress, ClubId clubId, CourseId courseId, boolean achieved18B, AchievementsItemType type, UserId userId) {
		// userId is passed as null here and set two lines later; the target is fixed at 18.
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, 18, null, clubId, courseId);
		data.achieved18B = achieved18B;
		data.type = type;
		data.userId = userId;
		return data;
	}

    /**
     * Text-title constructor: titleResId is 0, and target stays 0 and type stays null unless a
     * factory sets them.
     */
    public AchievementsSummaryData(String title, String description, int progress) {
        this.title = title;
        this.titleResId = 0;
        this.description = description;
        this.progress = progress;
		clubId = null;
		courseId = null;
    }

	public static AchievementsSummaryData of18Birdies(String title, String description, int progress, UserId userId) {
		AchievementsSummaryData data = new AchievementsSummaryData(title, description, progress);
		data.type = AchievementsItemType.PERSONNAL_18B;
		data.userId = userId;
		return data;
	}
	
	/**
	 * Builds on the four-argument String factory and then adds the subtitle. AchievementDialogView
	 * either shows the subtitle beside the title or uses it in place of the title, depending on
	 * its content.
	 */
	public static AchievementsSummaryData of18Birdies(String title, String subTitle, String description, int progress, UserId userId) {
		AchievementsSummaryData data = of18Birdies(title, description, progress, userId);
		data.type = AchievementsItemType.PERSONNAL_18B;
		data.userId = userId;
		data.subTitle = subTitle;
		return data;
	}
	
	public static AchievementsSummaryData ofPersonalHonorGolfAddict(int titleResId, String description, int progress, int target, boolean achieved, UserId userId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, userId, null, null);
		data.type = AchievementsItemType.PERSONNAL_GOLF_ADDICT;
		// Only this factory sets achievedAddict; items from every other factory report false.
		data.achievedAddict = achieved;
		return data;
	}
	
	/**
	 * The break, first-round and first-game factories differ only in the type they set.
	 */
	public static AchievementsSummaryData ofPersonalHonorBreak(int titleResId, String description, int progress, int target, UserId userId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, userId, null, null);
		data.type = AchievementsItemType.PERSONNAL_BREAK;
		return data;
	}

	public static AchievementsSummaryData ofPersonalHonorFirstRound(int titleResId, String description, int progress, int target, UserId userId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, userId, null, null);
		data.type = AchievementsItemType.PERSONNAL_FIRST_ROUND;
		return data;
	}

	public static AchievementsSummaryData ofPersonalHonorFirstGame(int titleResId, String description, int progress, int target, UserId userId) {
		AchievementsSummaryData data = new AchievementsSummaryData(titleResId, description, progress, target, userId, null, null);
		data.type = AchievementsItemType.PERSONNAL_FIRST_GAME;
		return data;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

    public String getTitle() {
        return title;
    }
    
    public String getSubTitle() {
        return subTitle;
    }

    public int getTitleResId() {
        return titleResId;
    }

	public String getDescription() {
        return description;
    }
    
    public int getProgress() {
        return progress;
    }

	public boolean isAchieved18B() {
		return achieved18B;
	}

	public AchievementsItemType getType() {
		return type;
	}

	public UserId getUserId() {
		return userId;
	}

	public boolean isAchievedAddict() {
		return achievedAddict;
	}

	public int getTarget() {
		return target;
	}

	public ClubId getClubId() {
		return clubId;
	}
	
	public CourseId getCourseId() {
		return courseId;
	}
}
