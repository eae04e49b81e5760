/*
 * Turns a user's honors and honor statistics into a fixed eight-entry achievements summary list,
 * and loads the club and player data those entries need for display. buildAchievementsSummary
 * starts from buildDefaultAchievements, overwrites the slots of honors already earned, then fills
 * the golf addict, score-breaking and 18-birdies slots that are still pending with progress taken
 * from the statistics. HonorsRequestHandler runs the honors request and, when it succeeds, uses
 * loadClubBriefs and loadPlayers to fetch club briefs and the player whose names are not yet
 * cached, then returns the honors response. The other helpers tell whether a user is someone other
 * than the signed-in user, shorten display names, and pick the highest rounds honor and the best
 * birdie course.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.selvoza.framework.StringIds;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseHonorStatistics;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData;
import com.selvoza.golf.common.bean.request.honor.GetHonorsRequestData;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

import feed.util.FeedUtil;

public final class HonorUtil {
	
	/**
	 * Each constant's order is the index of its entry in the summary list, which
	 * buildDefaultAchievements fills in this same order, so set() calls with these orders replace
	 * the right entry.
	 */
	enum AchievementSlot {
		FIRST_ROUND(0), FIRST_GAME(1), GOLF_ADDICT(2), 
		BREAK_100(3), BREAK_90(4), BREAK_80(5), BREAK_70(6), I8_BIRDIES(7);
		
		AchievementSlot(int order) {
			this.order = order;
		}
		
		public int order;
	}
	
	/**
	 * One flag per honor type, set by collectHonorFlags when at least one honor of that type is
	 * present in the list.
	 */
	public static class HonorFlags {
		public boolean hasRounds1, hasGames1, hasRounds10, hasRounds50, hasRounds100;
		public boolean hasBreak100, hasBreak90, hasBreak80, hasBreak70, 
		has18Birdies;
	}
	
	/**
	 * Builds the eight summary entries for userId: earned honors carry their formatted timestamp
	 * as subtitle, and unearned ones show progress toward a target. postProcess only affects how
	 * the 18-birdies honor is shown; a null stats object counts as no rounds and no best score.
	 */
	public static List<AchievementsSummaryData> buildAchievementsSummary(List<Honor> honors, 
			UserHonorStatistics stats, List<CourseHonorStatistics> courseHonorStatisticses, 
			UserId userId, boolean postProcess) {
		
		boolean isOtherDude = isOtherUser(userId);
		String name = getDisplayName(userId);
		
		List<AchievementsSummaryData> summaryData = buildDefaultAchievements(userId);
		Context context = MyApplication.getInstance();
		Resources resources = context.getResources();
		HonorFlags flags = collectHonorFlags(honors);
		
		// True only when postProcess is set, the 18-birdies honor exists and some course has
		// between 4 and 17 birdie holes; in that case the loop below skips the honor entry and the
		// pending block at the end fills the slot, marked as earned through flags.has18Birdies.
		boolean has18B = postProcess && flags.has18Birdies && (findBestBirdieCourse(courseHonorStatisticses).birdieHoleCount > 0);
		String subtitle = null;
		// -1 marks missing statistics, which the golf addict checks below treat as matching any
		// range.
		int totalRounds = stats != null ? stats.getTotalRounds() : -1;
		
		// set only when a golf addict honor was added
		boolean hasTop4Achievements = false;
		if (!CollectionUtils.isEmpty(honors)) {
			// Keeps only the first 18-birdies honor in the list, so duplicates cannot overwrite
			// its date.
			boolean has18BirdieSlot = false;
			// Only the highest rounds honor may fill the golf addict slot; the lower rounds honors
			// in the list are ignored.
			Honor.Type highestRoundsType = getHighestRoundsType(honors);
			for (Honor honor : honors) {
				switch (honor.getType()) {
				case I8_BIRDIES:
					if (!has18B) {
						if (!has18BirdieSlot) {
							summaryData.set(AchievementSlot.I8_BIRDIES.order, 
									AchievementsSummaryData.of18Birdies(
											StringIds.achievement_item_18_birdies, 
											DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
											honor.getClubId(), honor.getCourseId(), 
											AchievementsSummaryData.AchievementsItemType.PERSONNAL_18B, userId));	
							has18BirdieSlot = true;
						}
					}
					break;
				case SCORE_BREAKING_70:
					summaryData.set(AchievementSlot.BREAK_70.order, 
							AchievementsSummaryData.ofPersonalHonorBreak(
									StringIds.achievement_item_break_70, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									69, 69, userId));
					break;
				case SCORE_BREAKING_80:
					summaryData.set(AchievementSlot.BREAK_80.order, 
							AchievementsSummaryData.ofPersonalHonorBreak(
									StringIds.achievement_item_break_80, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									79, 79, userId));
					break;
				case SCORE_BREAKING_90:
					summaryData.set(AchievementSlot.BREAK_90.order, 
							AchievementsSummaryData.ofPersonalHonorBreak(
									StringIds.achievement_item_break_90, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									89, 89, userId));
					break;
				case SCORE_BREAKING_100:
					summaryData.set(AchievementSlot.BREAK_100.order, 
							AchievementsSummaryData.ofPersonalHonorBreak(
									StringIds.achievement_item_break_100, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									99, 99, userId));
					break;
				case GAMES_1:
					summaryData.set(AchievementSlot.FIRST_GAME.order, 
							AchievementsSummaryData.ofPersonalHonorFirstGame(
									StringIds.achievement_item_first_bet, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									1, 1, userId));
					break;
				case ROUNDS_1:
					summaryData.set(AchievementSlot.FIRST_ROUND.order, 
							AchievementsSummaryData.ofPersonalHonorFirstRound(
									StringIds.achievement_item_first_round, 
									DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
									1, 1, userId));
					break;
				case ROUNDS_10:
					// The entry is written only if the round count still lies in this honor's
					// range; for example ROUNDS_10 with 30 rounds writes nothing and leaves the
					// slot to the pending block below.
					if (highestRoundsType == Honor.Type.ROUNDS_10) {
						if (totalRounds <= 10 || totalRounds == -1) {
							summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
									AchievementsSummaryData.ofPersonalHonorGolfAddict(
											StringIds.achievement_item_golf_addict_10, 
											DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
											totalRounds, 10, true, userId));
							hasTop4Achievements = true;
						}	
					}
					break;
				case ROUNDS_50:
					if (highestRoundsType == Honor.Type.ROUNDS_50) {
						// For example, a highest honor of ROUNDS_50 with 30 rounds gives an earned
						// entry showing 30 toward 50; with 60 rounds nothing is written here.
						if ((totalRounds <= 50 && totalRounds > 10) || totalRounds == -1) {
							summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
									AchievementsSummaryData.ofPersonalHonorGolfAddict(
											StringIds.achievement_item_golf_addict_50, 
											DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
											totalRounds, 50, true, userId));	
							hasTop4Achievements = true;
						}
					}
					break;
				case ROUNDS_100:
					if (highestRoundsType == Honor.Type.ROUNDS_100) {
						// The earned 100-rounds entry always shows 100 of 100, whatever the actual
						// count.
						if (totalRounds > 50 || totalRounds == -1) {
							summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
									AchievementsSummaryData.ofPersonalHonorGolfAddict(
											StringIds.achievement_item_golf_addict_100, 
											DateUtil.instance.formatIsoDateDefault(honor.getTimestamp()), 
											100, 100, true, userId));
							hasTop4Achievements = true;
						}
					}
					break;
				default:
					break;
				}
			}
		}
		
		/// without a golf addict honor, we add the pending golf addict summary.
		if (!hasTop4Achievements) {
			String golfAddSubtitle;
			if (totalRounds == 1) {
				if (isOtherDude)
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_other_user_one, 
							name);
				else
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_myself_user_one);
			}
			else if (totalRounds == 0 || totalRounds == -1) {
				if (isOtherDude)
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_other_user_zero, 
							name);
				else
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_myself_user_zero);
				totalRounds = 0;
			}
			else {
				if (isOtherDude)
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_other_user, 
							name, totalRounds);
				else
					golfAddSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_myself, 
							totalRounds);
			}
			
			// Round counts of exactly 10, 50, or 100 and above match none of these ranges, so the
			// default golf addict entry stays in place.
			if (totalRounds >= 0 && totalRounds < 10) {
				summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
						AchievementsSummaryData.ofPersonalHonorGolfAddict(
								StringIds.achievement_item_golf_addict_10, 
								golfAddSubtitle, totalRounds, 10, false, userId));
			}
			else if (totalRounds > 10 && totalRounds < 50) {
				summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
						AchievementsSummaryData.ofPersonalHonorGolfAddict(
								StringIds.achievement_item_golf_addict_10, 
								golfAddSubtitle, totalRounds, 50, false, userId));
			}
			else if (totalRounds > 50 && totalRounds < 100) {
				summaryData.set(AchievementSlot.GOLF_ADDICT.order, 
						AchievementsSummaryData.ofPersonalHonorGolfAddict(
								StringIds.achievement_item_golf_addict_50, 
								golfAddSubtitle, totalRounds, 100, false, userId));
			}
		}
		
		/// we add the pending break summaries for the scores not broken yet.
		int bestScore = stats != null ? stats.getBestScore() : 0;
		if (bestScore == 0) {
			if (isOtherDude)
				subtitle = resources.getString(StringIds.achievement_item_subtitle_break_score_other_user, 
						name);
			else
				subtitle = resources.getString(StringIds.achievement_item_subtitle_break_score_myself);
		}
		else {
			// With a best score, all pending break entries share one subtitle that shows it.
			subtitle = resources.getString(StringIds.achievement_item_break_score, bestScore);
		}
		
		// Each threshold not yet broken gets a pending entry comparing bestScore with its target:
		// 99, 89, 79 or 69.
		if (!flags.hasBreak100) {
			summaryData.set(AchievementSlot.BREAK_100.order, 
					AchievementsSummaryData.ofPersonalHonorBreak(
							StringIds.achievement_item_break_100, 
							subtitle, bestScore, 99, userId));
		}
		if (!flags.hasBreak90) {
			summaryData.set(AchievementSlot.BREAK_90.order, 
					AchievementsSummaryData.ofPersonalHonorBreak(
							StringIds.achievement_item_break_90, 
							subtitle, bestScore, 89, userId));
		}
		if (!flags.hasBreak80) {
			summaryData.set(AchievementSlot.BREAK_80.order, 
					AchievementsSummaryData.ofPersonalHonorBreak(
							StringIds.achievement_item_break_80, 
							subtitle, bestScore, 79, userId));
		}
		if (!flags.hasBreak70) {
			summaryData.set(AchievementSlot.BREAK_70.order, 
					AchievementsSummaryData.ofPersonalHonorBreak(
							StringIds.achievement_item_break_70, 
							subtitle,  bestScore, 69, userId));
		}
		
		/// we add the pending 18 birdies summary for the course with the most birdie holes.
		int maxBirdie = findBestBirdieCourse(courseHonorStatisticses).courseIndex;
		int max18Birdies = findBestBirdieCourse(courseHonorStatisticses).birdieHoleCount;
		if (max18Birdies != 0) {
			ClubId clubId = courseHonorStatisticses.get(maxBirdie).getClubId();
			CourseId courseId = courseHonorStatisticses.get(maxBirdie).getCourseId();
			String clubCourseName = AppUtil.formatClubCourseNameById(clubId, courseId);
			if (isOtherDude) {
				subtitle = resources.getString(StringIds.achievement_item_subtitle_birdies_other_user, 
						name, max18Birdies, clubCourseName);
			}
			else {
				subtitle = resources.getString(StringIds.achievement_item_birdies, 
						max18Birdies, clubCourseName);
			}
			// flags.has18Birdies marks the entry as earned even though it shows course progress;
			// this is the path has18B relies on.
			summaryData.set(AchievementSlot.I8_BIRDIES.order, 
					AchievementsSummaryData.of18Birdies(
							StringIds.achievement_item_18_birdies, 
							subtitle, max18Birdies, clubId, courseId, flags.has18Birdies, 
							AchievementsSummaryData.AchievementsItemType.PERSONNAL_18B, userId));
		}
		
		return summaryData;
	}
	
	/** Whether the honors hold the 18-birdies honor, read through value. */
	public static class Stats {
		public boolean value;
	}

	/** A null or empty list gives false. */
	public static Stats collectStats(List<Honor> honors) {
		Stats stats = new Stats();
		stats.value = collectHonorFlags(honors).has18Birdies;
		return stats;
	}

	/**
	 * Returns all flags false for a null or empty list; repeated honor types just set the same
	 * flag again.
	 */
	public static HonorFlags collectHonorFlags(List<Honor> honors) {
		HonorFlags flags = new HonorFlags();
		if (!CollectionUtils.isEmpty(honors)) {
			for (Honor honor : honors) {
				switch (honor.getType()) {
					case I8_BIRDIES:
						flags.has18Birdies = true;
						break;
					case ROUNDS_1:
						flags.hasRounds1 = true;
						break;
					case GAMES_1:
						flags.hasGames1 = true;
						break;
					case ROUNDS_10:
						flags.hasRounds10 = true;
						break;
					case ROUNDS_50:
						flags.hasRounds50 = true;
						break;
					case ROUNDS_100:
						flags.hasRounds100 = true;
						break;
					case SCORE_BREAKING_100:
						flags.hasBreak100 = true;
						break;
					case SCORE_BREAKING_90:
						flags.hasBreak90 = true;
						break;
					case SCORE_BREAKING_80:
						flags.hasBreak80 = true;
						break;
					case SCORE_BREAKING_70:
						flags.hasBreak70 = true;
						break;
					default:
						break;
				}
			}
		}
		
		return flags;
	}
	
	/**
	 * Returns the placeholder entries shown before any honor is applied, with zero progress and
	 * the target of each slot; userId decides whether the subtitles address the signed-in user or
	 * name another player.
	 */
	private static List<AchievementsSummaryData> buildDefaultAchievements(UserId userId) {
		MyApplication app = MyApplication.getInstance();
		Resources resources = app.getResources();
		boolean isOther = HonorUtil.isOtherUser(userId);
		String displayName = HonorUtil.getDisplayName(userId);
		String golfAddictSubtitle = "";
		
		if (isOther)
			golfAddictSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_other_user_zero, 
					displayName);
		else 
			golfAddictSubtitle = resources.getString(StringIds.achievement_item_subtitle_golf_addict_myself_user_zero);
		
		
		String breakScoreSubtitle = "";
		if (isOther)
			breakScoreSubtitle = resources.getString(StringIds.achievement_item_subtitle_break_score_other_user, 
					displayName);
		else
			breakScoreSubtitle = resources.getString(StringIds.achievement_item_subtitle_break_score_myself);
		
		String eighteenBirdiesSubtitle = resources.getString(StringIds.achievement_item_subtitle_birdies);
		// The add order below must follow the AchievementSlot orders, since
		// buildAchievementsSummary replaces entries by those indexes.
		List<AchievementsSummaryData> summaries = Lists.newArrayListWithCapacity(AchievementSlot.values().length);
		AchievementsSummaryData firstRound = AchievementsSummaryData.ofPersonalHonorFirstRound(
				StringIds.achievement_item_first_round, 
				resources.getString(StringIds.achievement_item_subtitle_first_round), 0, 1, userId);
		summaries.add(firstRound);

		AchievementsSummaryData firstGame = AchievementsSummaryData.ofPersonalHonorFirstGame(
				StringIds.achievement_item_first_bet, 
				resources.getString(StringIds.achievement_item_subtitle_first_bet), 0, 1, userId);
		summaries.add(firstGame);
		
		AchievementsSummaryData golfAddict = AchievementsSummaryData.ofPersonalHonorGolfAddict(
				StringIds.achievement_item_golf_addict, 
				golfAddictSubtitle, 0, 10, false, userId);
		summaries.add(golfAddict);
		
		AchievementsSummaryData breakScore100 = AchievementsSummaryData.ofPersonalHonorBreak(
				StringIds.achievement_item_break_100, breakScoreSubtitle, 0, 99, userId);
		summaries.add(breakScore100);
		
		AchievementsSummaryData breakScore90 = AchievementsSummaryData.ofPersonalHonorBreak(
				StringIds.achievement_item_break_90, 
				breakScoreSubtitle, 0, 89, userId);
		summaries.add(breakScore90);
		
		AchievementsSummaryData breakScore80 = AchievementsSummaryData.ofPersonalHonorBreak(
				StringIds.achievement_item_break_80, breakScoreSubtitle, 0, 79, userId);
		summaries.add(breakScore80);
		
		AchievementsSummaryData breakScore70 = AchievementsSummaryData.ofPersonalHonorBreak(
				StringIds.achievement_item_break_70, breakScoreSubtitle, 0, 69, userId);
		summaries.add(breakScore70);
		
		// Unlike the other entries, the title here is passed as an already resolved string.
		AchievementsSummaryData honors = AchievementsSummaryData.of18Birdies(
				resources.getString(StringIds.achievement_item_18_birdies), 
				eighteenBirdiesSubtitle, 0, userId);
		summaries.add(honors);
		
		return summaries;
	}
	
	/**
	 * Fetches club briefs for the given ids and caches them in ClubManager. Returns the failing
	 * response when the request reports an exception, and null on success or for a null or empty
	 * set, so a caller treats any non-null result as an error to pass on.
	 */
	public static ApiResponse loadClubBriefs(Set<ClubId> clubIds) {
    	if (!CollectionUtils.isEmpty(clubIds)) {
    		ApiRequest request = CommonApiRequestUtil.createRequest(
                new GetClubBrief2sRequestData(Lists.newArrayList(clubIds)));
            ApiResponse response = ApiRequestClient.send(request);
            if (response.getException() != null)
                return response;
            GetClubBrief2sResponseData responseData =
                (GetClubBrief2sResponseData) response.getApiResponseData();
            // Caching the briefs lets the club and course names be formatted later without another
            // request.
            ClubManager.INSTANCE.addHistoryClubs(responseData.getClubBriefs());
    	}
        
        return null;
    }
	
	/**
	 * Same contract as loadClubBriefs: fetches name cards for the players and updates
	 * PlayerManager, returning the response only when it failed and null otherwise.
	 */
	public static ApiResponse loadPlayers(Set<PlayerId> playerIds) {
    	if (!CollectionUtils.isEmpty(playerIds)) {
            ApiRequest request = CommonApiRequestUtil.createRequest(
                GetPlayersRequestData.ofPlayerIds(Lists.newArrayList(playerIds)));
            ApiResponse response = ApiRequestClient.send(request);
            if (response.getException() != null)
                return response;
            GetPlayersResponseData responseData =
                (GetPlayersResponseData) response.getApiResponseData();
            PlayerManager.instance.updatePlayers(responseData.getNameCards());
    	}
        
        return null;
    }
	
	/**
	 * Executes the honors request and, when it succeeds, makes sure every club and the requested
	 * user named in the result can be displayed. A failed club or player load replaces the honors
	 * response with its own failing response; otherwise the honors response is returned, also when
	 * it failed.
	 */
	public static class HonorsRequestHandler implements ApiRequest.ApiRequestExecutor {
        @Override
        public ApiResponse execute(ApiRequest request) {
            ApiResponse response = ApiRequestClient.send(request);
            if (response.getException() == null) {
                GetHonorsResponseData responseData =
                    (GetHonorsResponseData) response.getApiResponseData();
                Set<ClubId> neededClubs = Sets.newHashSet();
                if (!CollectionUtils.isEmpty(responseData.getHonors())) {
	                for (Honor honor : responseData.getHonors()) {
	                    // Only clubs whose club and course name cannot be formatted yet are
	                    // fetched, and honors without a club id are skipped; the set removes
	                    // duplicate club ids.
	                    if (honor.getClubId() != null &&
	                        isCourseNameEmpty(honor.getClubId(), honor.getCourseId()))
	                        neededClubs.add(honor.getClubId());
	                }
                }
                if (!CollectionUtils.isEmpty(responseData.getCourseHonorStatisticses())) {
	                for (CourseHonorStatistics courseHonorStats : 
	                    responseData.getCourseHonorStatisticses()) {
	                    // Unlike the honors above, course statistics are not checked for a null
	                    // club id.
	                    if (isCourseNameEmpty(courseHonorStats.getClubId(), courseHonorStats.getCourseId()))
	                        neededClubs.add(courseHonorStats.getClubId());
	                }
                }
                if (!CollectionUtils.isEmpty(neededClubs)) {
                    // Done before the player check, so a club failure returns early and no player
                    // request is sent.
                    ApiResponse clubResponse = loadClubBriefs(neededClubs);
                    if (clubResponse != null)
                        return clubResponse;
                }
                
                GetHonorsRequestData requestData = (GetHonorsRequestData) request.getApiRequestData();
                UserId userId = requestData.getUserId();
                if (isPlayerMissing(userId)) {
	                // A UserId is placed in a PlayerId array, so UserId must be a PlayerId type
	                // for this to compile.
	                ApiResponse playerResponse = loadPlayers(Sets.newHashSet(new PlayerId[]{userId}));
	                if (playerResponse != null)
	                    return playerResponse;
                }
            }
            return response;
        }
    }
	
	/**
	 * Returns the player's display name cut to its first 15 characters; a null or empty name is
	 * returned as it is.
	 */
	public static String getDisplayName(UserId userId) {
		String userName = FeedUtil.getPlayerDisplayName(userId);
		if (!TextUtils.isEmpty(userName)) {
			if (userName.length() > 15)
				userName = userName.substring(0, 15);
		}
		
		return userName;
	}
	
	/**
	 * A null user counts as another user, so the summary texts then use the wording that names a
	 * player.
	 */
	public static boolean isOtherUser(UserId userId) {
		if (userId == null)
			return true;
		else if (userId.equals(UserManager.instance.getUserId()))
			return false;
		else
			return true;
	}
	
	public static boolean isNotCurrentUser(UserId userId) {
		return isOtherUser(userId);
	}

	/** The club's name for an honor line. */
	public static String getClubName(ClubId clubId) {
		return AppUtil.getClubName(clubId);
	}

	/** The club's and course's names for an honor line. */
	public static String getFullClubName(ClubId clubId, CourseId courseId) {
		return AppUtil.formatClubCourseNameById(clubId, courseId);
	}

	private static boolean isCourseNameEmpty(ClubId clubId, CourseId courseId) {
        return Strings.isNullOrEmpty(AppUtil.formatClubCourseNameById(clubId, courseId));
    }

    /**
     * The cache check goes through PlayerManager.
     */
    static boolean isPlayerMissing(PlayerId playerId) {
        return isPlayerNotCached(playerId);
    }
    
    private static boolean isPlayerNotCached(PlayerId playerId) {
        return PlayerManager.instance.getPlayer(playerId) == null;
    }
    
    /**
     * Returns the highest of ROUNDS_10, ROUNDS_50 and ROUNDS_100 found in the list, or null if
     * there is none or the list is null or empty. For example [ROUNDS_50, ROUNDS_10] gives
     * ROUNDS_50, since ROUNDS_10 only sets an empty result.
     */
    public static Honor.Type getHighestRoundsType(List<Honor> list) {
    	if (CollectionUtils.isEmpty(list)) {
    		return null;
    	}
    	
    	Honor.Type maxRound = null;
    	for (Honor honor : list) {
    		switch (honor.getType()) {
    			case ROUNDS_10:
    				if (maxRound == null)
    					maxRound = Honor.Type.ROUNDS_10;
    				break;
    			case ROUNDS_50:
    				maxRound = Honor.Type.ROUNDS_50;
    				break;
    			case ROUNDS_100:
    				// Nothing ranks above ROUNDS_100, so the scan can stop here.
    				return Honor.Type.ROUNDS_100;
    			default:
    				break;
    		}
    	}
    	
    	return maxRound;
    }
    
    /**
     * Counts the strictly positive values; for example {3, 0, -1, 2} gives 2. A null array throws
     * NullPointerException.
     */
    public static int countPositive(int[] data) {
        if (data.length == 0)
            return 0;
        int p = 0;
        for (int i = 0; i < data.length; ++i)
            if (data[i] > 0)
                ++p;
        return p;
    }
    
    /**
     * Result of findBestBirdieCourse: the birdie hole count and the list index of the chosen
     * course, with 0 and -1 when no course qualifies.
     */
    static class BestBirdieCourse {
    	public BestBirdieCourse(int birdies, int courseIndex) {
    		this.birdieHoleCount = birdies;
    		this.courseIndex = courseIndex;
    	}
    	
    	public BestBirdieCourse() {
    		birdieHoleCount = 0;
    		courseIndex = -1;
    	}
    	
    	public int birdieHoleCount;
    	public int courseIndex;
    }
    
    /**
     * Picks the course with the most birdie holes among those with 4 to 17; counts outside that
     * range are skipped. The strict comparison keeps the first course on ties, so counts [5, 17,
     * 18, 17] give index 1 with 17.
     */
    private static BestBirdieCourse findBestBirdieCourse(List<CourseHonorStatistics> courseHonorStatisticses) {
    	if (CollectionUtils.isEmpty(courseHonorStatisticses))
    		return new BestBirdieCourse();
    	
    	int i = 0;
    	int max18BirdieHoleCount = 0;
    	int maxBirdiesCourse = -1;
    	for ( ; i < courseHonorStatisticses.size(); i++) {
    		int birdieCount = courseHonorStatisticses.get(i).getBirdieHolesCount();
    		if (birdieCount < 4 || birdieCount >= 18) {
    			continue;
    		}
    		
    		if (max18BirdieHoleCount < birdieCount) {
    			maxBirdiesCourse = i;
    			max18BirdieHoleCount = birdieCount;
    		}
    	}
    	return new BestBirdieCourse(max18BirdieHoleCount, maxBirdiesCourse);
    }
    
    /**
     * Wraps the list of course statistics in a Serializable holder; serializing it also depends on
     * the list and its elements being serializable.
     */
    public static class CourseHonorStatisticses implements Serializable {

        public CourseHonorStatisticses(List<CourseHonorStatistics> props) {
            super();
            this.statistices = props;
        }

        private static final long serialVersionUID = -3442881817080950944L;
        
        public List<CourseHonorStatistics> statistices;
    }
    
    /**
     * Serializable holder for a list of honors, under the same condition on the list and its
     * elements.
     */
    public static class Honors implements Serializable {
        
        public Honors(List<Honor> honors) {
            super();
            this.honors = honors;
        }

        private static final long serialVersionUID = 2668886540953457061L;
        
        public List<Honor> honors;
    }
}
